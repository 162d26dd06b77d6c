/*
 * Holds the logged-in user for the whole app and decides module access. When the stored parameters
 * turn user control on, a module is allowed only if the current user lists its code; otherwise
 * every module is allowed. Setting a non-null user fires the login listener.
 */
package genericFutura.controleacesso;

import futura.android.application.br.MobileApp;
import genericFutura.bd.cadastro.ParametrosDB;
import genericFutura.model.geral.Parametros;
import genericFutura.model.geral.Usuario;

public class ControleAcesso {

    public interface OnLoginListener {
        void Onlogin(Usuario usuario);
    }

    private OnLoginListener onLogin;
    private Usuario user_current;

    public static ControleAcesso getInstance() {
        return MobileApp.instancia(ControleAcesso.class, ControleAcesso::new);
    }

    public void setOnLogin(OnLoginListener onLogin) {
        this.onLogin = onLogin;
    }

    public Usuario getUser_current() {
        return user_current;
    }

    public void setUser_current(Usuario usuario) {
        user_current = usuario;
        if (usuario != null && onLogin != null) {
            onLogin.Onlogin(usuario);
        }
    }

    public boolean isControla_user() {
        // Reads the cached parameters, so ParametrosDB.LoadParametros must have run first. Before
        // that, or on an unregistered device, user control counts as off.
        Parametros parametros = ParametrosDB.getInstance().getParametros();
        return parametros != null && parametros.isControla_user();
    }

    // Sem controle de usuário todos os módulos são liberados
    public boolean permicao(ModuloAcesso modulo) {
        if (!isControla_user()) {
            return true;
        }
        return user_current != null && modulo != null && user_current.getModulos().contains(modulo.getCodigo());
    }
}
