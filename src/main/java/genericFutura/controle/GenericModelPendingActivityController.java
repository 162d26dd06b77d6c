/*
 * Opens a screen whose class name was left in an intent extra. It first checks that the current
 * user may access the module the listener maps that class to.
 */
package genericFutura.controle;

import android.app.Activity;
import android.content.Intent;

import genericFutura.controleacesso.ControleAcesso;
import genericFutura.controleacesso.ModuloAcesso;

public class GenericModelPendingActivityController {

    public static final String EXTRA_ACTIVITY_PENDENTE = "activity_pendente";

    public interface Listener {
        ModuloAcesso onGetModuloAcesso(Class classe);
    }

    public static void startPendingActivity(Activity activity, Intent intent, Listener listener) throws Exception {
        String nomeClasse = intent.getStringExtra(EXTRA_ACTIVITY_PENDENTE);
        if (nomeClasse == null) {
            return;
        }
        // The extra is removed first, so a later call with the same intent does nothing, even if
        // the permission check below throws.
        intent.removeExtra(EXTRA_ACTIVITY_PENDENTE);

        // Class.forName throws ClassNotFoundException for an unknown name, and that exception
        // propagates to the caller.
        Class<?> classe = Class.forName(nomeClasse);
        if (!ControleAcesso.getInstance().permicao(listener.onGetModuloAcesso(classe))) {
            throw new Exception("Usuário sem permissão para abrir a tela pendente.");
        }
        activity.startActivity(new Intent(activity, classe));
    }
}
