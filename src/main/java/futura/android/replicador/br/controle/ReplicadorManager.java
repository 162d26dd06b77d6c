/*
 * Copies server tables into the local database. One asynchronous GET is issued per table name, and
 * its callback writes every JSON row into the table of the same name inside a single transaction.
 * Responses arrive independently, so tables may finish in any order; a failed table is only logged
 * and the others go on.
 */
package futura.android.replicador.br.controle;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

import genericFutura.bd.BancoDados;
import genericFutura.replicador.api.ApiClient;

public class ReplicadorManager {

    private static final ReplicadorManager instancia = new ReplicadorManager();

    /**
     * Always returns the one shared instance.
     */
    public static ReplicadorManager getInstance(Context context) {
        return instancia;
    }

    public void startReplication() {
        for (String tabela : new String[]{"usuario", "usuario_modulo", "cliente", "produto", "pedido", "promocao"}) {
            ApiClient.get(ApiClient.url("/" + tabela), corpo -> {
                JSONArray linhas = new JSONArray(corpo);
                SQLiteDatabase db = BancoDados.db();
                db.beginTransaction();
                try {
                    for (int i = 0; i < linhas.length(); i++) {
                        JSONObject linha = linhas.getJSONObject(i);
                        ContentValues valores = new ContentValues();
                        for (Iterator<String> colunas = linha.keys(); colunas.hasNext(); ) {
                            String coluna = colunas.next();
                            // Column names come straight from the JSON keys. Every value is stored
                            // as its string form, and JSON null becomes SQL NULL.
                            valores.put(coluna, linha.isNull(coluna) ? null : linha.get(coluna).toString());
                        }
                        // CONFLICT_REPLACE overwrites a local row that has the same primary key,
                        // so running replication again updates rows instead of duplicating them.
                        db.insertWithOnConflict(tabela, null, valores, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    // endTransaction commits only if setTransactionSuccessful was reached, so a
                    // JSON error partway through rolls back that whole table.
                    db.endTransaction();
                }
            }, e -> Log.e("ReplicadorManager", "Erro ao replicar " + tabela, e));
        }
    }
}
