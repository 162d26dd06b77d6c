/*
 * Registers the device: reads a server address and a token, asks that server for the token, and
 * saves the first match's customer id, server and user-control flag as parameters before closing.
 * A blank token, a token that is not found and transport errors are all reported in a message
 * dialog and leave the screen open.
 */
package br.com.syrotix.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;

import futura.android.br.R;
import futura.android.mensage.br.MensagemView;
import futura.android.util.br.FuncoesUteis;
import genericFutura.model.geral.Parametros;
import genericFutura.replicador.api.ApiClient;

public class TokenView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token);
        findViewById(R.id.btConfirmarToken).setOnClickListener(v -> registrar());
    }

    private void registrar() {
        // Trailing slashes are stripped so the path can be appended after the address; for example
        // "srv//" becomes "srv".
        String servidor = ((EditText) findViewById(R.id.edServidor)).getText().toString().trim().replaceAll("/+$", "");
        String token = ((EditText) findViewById(R.id.edToken)).getText().toString().trim();
        if (token.isEmpty()) {
            MensagemView.show(this, "Informe o token.", MensagemView.MensageTipo.AVISO);
            return;
        }
        // The token is URL-encoded so characters such as & or spaces stay inside the query value.
        ApiClient.get(servidor + "/tokens?token=" + Uri.encode(token), corpo -> {
            JSONArray tokens = new JSONArray(corpo);
            if (tokens.length() == 0) {
                MensagemView.show(this, "Token não encontrado.", MensagemView.MensageTipo.ERRO);
                return;
            }
            JSONObject cliente = tokens.getJSONObject(0);
            new Parametros(cliente.getInt("id_cliente"), servidor, cliente.getBoolean("controla_user")).Save(true);
            finish();
        }, e -> MensagemView.show(this, FuncoesUteis.getExceptionMessage(e), MensagemView.MensageTipo.ERRO));
    }
}
