/*
 * Shows a modal alert with the title Erro for ERRO and Aviso otherwise, and a single OK button
 * that closes it and then runs the optional callback.
 */
package futura.android.mensage.br;

import android.app.Activity;
import android.app.AlertDialog;

public class MensagemView {

    public enum MensageTipo { AVISO, ERRO }

    public interface OnMensageClickOK {
        void OnClickOK();
    }

    public static void show(Activity activity, String mensagem, MensageTipo tipo) {
        show(activity, mensagem, tipo, null);
    }

    public static void show(Activity activity, String mensagem, MensageTipo tipo, OnMensageClickOK onClickOK) {
        new AlertDialog.Builder(activity)
                .setTitle(tipo == MensageTipo.ERRO ? "Erro" : "Aviso")
                .setMessage(mensagem)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    // The short overload passes null, so in that case OK only closes the dialog.
                    if (onClickOK != null) {
                        onClickOK.OnClickOK();
                    }
                })
                .show();
    }
}
