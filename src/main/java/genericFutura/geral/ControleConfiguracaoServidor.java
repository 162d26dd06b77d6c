/*
 * Refreshes the device's controla_user flag from the server and reports the result through
 * Listener. Each call ends in exactly one of three ways: onCancel without any request, onSucesso
 * after the flag is set, or onErro.
 */
package genericFutura.geral;

import android.content.Context;

import org.json.JSONObject;

import genericFutura.model.geral.Parametros;
import genericFutura.replicador.api.ApiClient;

public class ControleConfiguracaoServidor {

    public interface Listener {
        void onSucesso();

        void onCancel();

        void onErro(Exception e);
    }

    public static void execute(Context context, Parametros dispositivo, boolean usaConfigServidor, Listener listener) {
        // When the server config is not used, the call ends synchronously with onCancel and sends
        // no request.
        if (!usaConfigServidor) {
            listener.onCancel();
            return;
        }
        ApiClient.get(dispositivo.getServidor() + "/dispositivos/" + dispositivo.getServidor_Id_Cliente(), corpo -> {
            // The flag is set only on the passed object and is not saved; a missing key or bad
            // JSON throws here, and ApiClient then routes it to onErro on the main thread.
            dispositivo.setControla_user(new JSONObject(corpo).getBoolean("controla_user"));
            listener.onSucesso();
        }, listener::onErro);
    }
}
