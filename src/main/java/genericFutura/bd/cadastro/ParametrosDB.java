/*
 * App-wide holder of the device parameters. LoadParametros reads them from the parametros table
 * and caches them, and getParametros returns that cache, which stays null until a load finds a
 * row.
 */
package genericFutura.bd.cadastro;

import android.content.Context;

import java.util.HashMap;

import futura.android.application.br.MobileApp;
import genericFutura.bd.BancoDados;
import genericFutura.model.geral.Parametros;

public class ParametrosDB {

    private Parametros parametros;

    public static ParametrosDB getInstance() {
        return MobileApp.instancia(ParametrosDB.class, ParametrosDB::new);
    }

    // null enquanto o dispositivo não foi registrado pelo token
    public Parametros LoadParametros(Context context) {
        parametros = null;
        // If several rows exist, the last one read wins. controla_user is true only when it is
        // stored as the text 1.
        for (HashMap<String, String> linha : BancoDados.consulta("SELECT id_cliente, servidor, controla_user FROM parametros")) {
            parametros = new Parametros(Integer.parseInt(linha.get("id_cliente")), linha.get("servidor"), "1".equals(linha.get("controla_user")));
        }
        return parametros;
    }

    public Parametros getParametros() {
        return parametros;
    }
}
