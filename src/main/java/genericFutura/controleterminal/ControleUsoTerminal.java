/*
 * Asks the license endpoint whether this device, identified by its Android ID, may serve the
 * customer. The answer is reported through a dialog fragment shown on the given fragment manager.
 * Transport errors are shown the same way, with an explanatory prefix.
 */
package genericFutura.controleterminal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.json.JSONObject;

import futura.android.application.br.MobileApp;
import futura.android.util.br.FuncoesUteis;
import genericFutura.replicador.api.ApiClient;

// Só "liberado" true do servidor de licenças libera o terminal; qualquer outra resposta é mostrada
public class ControleUsoTerminal {

    private final FragmentManager fragmentManager;
    private final int idCliente;

    public ControleUsoTerminal(FragmentManager fragmentManager, int idCliente, boolean exibirLiberado) {
        this.fragmentManager = fragmentManager;
        this.idCliente = idCliente;
    }

    public void validaUsoTerminal() {
        String terminal = Settings.Secure.getString(MobileApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiClient.get(ApiClient.url("/licenca?cliente=" + idCliente + "&terminal=" + terminal), corpo -> {
            JSONObject resposta = new JSONObject(corpo);
            // optBoolean gives false when the key is missing or not a boolean, and optString falls
            // back to the default text when mensagem is absent.
            if (!resposta.optBoolean("liberado")) {
                mostrar(resposta.optString("mensagem", "Terminal não liberado para este cliente."));
            }
        }, e -> mostrar("Não foi possível validar o uso do terminal: " + FuncoesUteis.getExceptionMessage(e)));
    }

    /**
     * The text travels in the fragment's arguments rather than a field, so the dialog can rebuild
     * it after the fragment is recreated, for example on rotation.
     */
    private void mostrar(String mensagem) {
        MensagemFrag mensagemFrag = new MensagemFrag();
        Bundle argumentos = new Bundle();
        argumentos.putString("mensagem", mensagem);
        mensagemFrag.setArguments(argumentos);
        mensagemFrag.show(fragmentManager, "uso_terminal");
    }

    /**
     * Must stay a public static class so the fragment manager can re-create it by reflection.
     */
    public static class MensagemFrag extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireActivity()).setTitle("Uso do terminal")
                    .setMessage(requireArguments().getString("mensagem")).setPositiveButton("OK", null).create();
        }
    }
}
