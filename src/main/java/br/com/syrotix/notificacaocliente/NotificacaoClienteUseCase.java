/*
 * Fetches the customer's notices from the server and posts each one as a system notification.
 * execute issues an asynchronous GET keyed by the customer id. The success callback registers the
 * channel, parses the body as a JSON array and notifies once per element, while failures are only
 * logged.
 */
package br.com.syrotix.notificacaocliente;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import genericFutura.replicador.api.ApiClient;

public class NotificacaoClienteUseCase {

    private final Context context;
    private final int idCliente;

    public NotificacaoClienteUseCase(Context context, int idCliente, boolean exibirErro) {
        this.context = context;
        this.idCliente = idCliente;
    }

    public void execute() {
        ApiClient.get(ApiClient.url("/notificacoes?id_cliente=" + idCliente), corpo -> {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // The channel must exist before notify on Android 8 and later; re-creating an existing
            // channel does not duplicate it, so execute can run repeatedly.
            manager.createNotificationChannel(new NotificationChannel("avisos", "Avisos do cliente", NotificationManager.IMPORTANCE_DEFAULT));
            JSONArray avisos = new JSONArray(corpo);
            for (int i = 0; i < avisos.length(); i++) {
                JSONObject aviso = avisos.getJSONObject(i);
                // The notice id is used as the notification id, so a notice with the same id
                // replaces the earlier notification instead of stacking.
                manager.notify(aviso.getInt("id"), new Notification.Builder(context, "avisos").setSmallIcon(android.R.drawable.ic_dialog_info)
                        .setContentTitle(aviso.getString("titulo")).setContentText(aviso.getString("mensagem")).build());
            }
        }, e -> Log.e("NotificacaoCliente", "Erro ao buscar os avisos", e));
    }
}
