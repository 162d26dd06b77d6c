/*
 * Builds request URLs from the saved server address and runs each GET on a new thread. Every
 * failure, including one thrown by the caller's own handler, goes to the single erro callback.
 */
package genericFutura.replicador.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import genericFutura.bd.cadastro.ParametrosDB;

// GET fora da thread principal; a resposta ou o erro volta nela
public class ApiClient {

    public interface Resposta {
        void onResposta(String corpo) throws Exception;
    }

    public static String url(String caminho) {
        return ParametrosDB.getInstance().getParametros().getServidor() + caminho;
    }

    public static void get(String url, Resposta resposta, Consumer<Exception> erro) {
        // The Handler is bound to the main looper, so callbacks run there whichever thread calls
        // get.
        Handler principal = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
                conexao.setConnectTimeout(10000);
                conexao.setReadTimeout(10000);
                // Any status but 200, including other 2xx codes, becomes an IOException whose
                // message carries the code and the URL.
                if (conexao.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("O servidor respondeu " + conexao.getResponseCode() + " em " + url);
                }
                try (InputStream entrada = conexao.getInputStream()) {
                    String corpo = new String(entrada.readAllBytes(), StandardCharsets.UTF_8);
                    principal.post(() -> {
                        // Exceptions from the handler, such as JSON parse errors, are caught here
                        // and also reach erro.
                        try {
                            resposta.onResposta(corpo);
                        } catch (Exception e) {
                            erro.accept(e);
                        }
                    });
                }
            } catch (Exception e) {
                principal.post(() -> erro.accept(e));
            }
        }).start();
    }
}
