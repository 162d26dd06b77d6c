/*
 * Shows a non-cancelable login dialog over a screen. On Entrar it checks the typed credentials
 * against the local user tables and the required module. On success it closes the dialog and hands
 * a new user, holding all of that user's module codes, to the access control, which fires its
 * login listener. Every failure keeps the dialog open and shows a message.
 */
package genericFutura.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import futura.android.br.R;
import futura.android.mensage.br.MensagemView;
import genericFutura.bd.BancoDados;
import genericFutura.controleacesso.ControleAcesso;
import genericFutura.controleacesso.ModuloAcesso;
import genericFutura.model.geral.Usuario;

public class LoginDialog {

    private static Dialog dialogAberto;

    // Um só login aberto por tela
    public void ShowLogin(Activity activity, int layoutDialog, int layoutForm, ModuloAcesso modulo) {
        // The static field remembers the last dialog shown. A second call is ignored only while
        // that dialog is visible and belongs to the same screen.
        if (dialogAberto != null && dialogAberto.isShowing() && dialogAberto.getOwnerActivity() == activity) {
            return;
        }
        Dialog dialog = dialogAberto = new Dialog(activity);
        dialog.setContentView(layoutDialog);
        // The form layout is inflated into the containerFormLogin view of the dialog layout, so
        // the two layouts must supply the ids used here.
        activity.getLayoutInflater().inflate(layoutForm, (ViewGroup) dialog.findViewById(R.id.containerFormLogin), true);
        dialog.setOwnerActivity(activity);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btEntrar).setOnClickListener(v -> entrar(activity, dialog, modulo));
        dialog.show();
    }

    private void entrar(Activity activity, Dialog dialog, ModuloAcesso modulo) {
        String login = ((EditText) dialog.findViewById(R.id.edUsuario)).getText().toString().trim();
        String senha = ((EditText) dialog.findViewById(R.id.edSenha)).getText().toString();
        // The LEFT JOIN yields one row per module, or a single row with a null modulo for a user
        // with no modules. So modulos may hold null, and nome and fk_funcionario are read from the
        // first row.
        ArrayList<HashMap<String, String>> usuario = BancoDados.consulta("SELECT nome, fk_funcionario, modulo FROM usuario"
                + " LEFT JOIN usuario_modulo ON fk_usuario = usuario.id WHERE login = ? AND senha = ?", login, senha);
        HashSet<String> modulos = new HashSet<>();
        usuario.forEach(linha -> modulos.add(linha.get("modulo")));

        if (login.isEmpty() || senha.isEmpty()) {
            MensagemView.show(activity, "Informe o usuário e a senha.", MensagemView.MensageTipo.AVISO);
        } else if (usuario.isEmpty()) {
            MensagemView.show(activity, "Usuário ou senha inválidos.", MensagemView.MensageTipo.ERRO);
        } else if (!modulos.contains(modulo.getCodigo())) {
            MensagemView.show(activity, "Usuário sem acesso a este módulo.", MensagemView.MensageTipo.ERRO);
        } else {
            dialog.dismiss();
            // fk_funcionario may be null in the table, so it is converted only when present.
            String funcionario = usuario.get(0).get("fk_funcionario");
            ControleAcesso.getInstance().setUser_current(new Usuario(usuario.get(0).get("nome"),
                    funcionario == null ? null : Integer.valueOf(funcionario), modulos));
        }
    }
}
