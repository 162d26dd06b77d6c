/*
 * Holds one device's server settings and writes them into the parametros table, always as the row
 * with id 1.
 */
package genericFutura.model.geral;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import genericFutura.bd.BancoDados;

public class Parametros {

    private final int id_cliente;
    private final String servidor;
    private boolean controla_user;
    /**
     * Starts true and is never written by Save, so the value lasts only as long as this object.
     */
    private boolean usaConfigServidor = true;

    public Parametros(int id_cliente, String servidor, boolean controla_user) {
        this.id_cliente = id_cliente;
        this.servidor = servidor;
        this.controla_user = controla_user;
    }

    public int getServidor_Id_Cliente() { return id_cliente; }

    public String getServidor() { return servidor; }

    public boolean isControla_user() { return controla_user; }

    public void setControla_user(boolean controla_user) { this.controla_user = controla_user; }

    public boolean isUsaConfigServidor() { return usaConfigServidor; }

    public void setUsaConfigServidor(boolean usaConfigServidor) { this.usaConfigServidor = usaConfigServidor; }

    /**
     * Returns this same object, not a copy.
     */
    public Parametros getInstanceDispositivo() { return this; }

    // novo: grava no lugar do registro anterior; senão atualiza o registro gravado
    public void Save(boolean novo) {
        ContentValues valores = new ContentValues();
        // Every write targets id 1, so the insert and the update both aim at the same row.
        valores.put("id", 1);
        valores.put("id_cliente", id_cliente);
        valores.put("servidor", servidor);
        valores.put("controla_user", controla_user);
        if (novo) {
            // With novo, an insert that conflicts with an existing row replaces that row instead
            // of failing.
            BancoDados.db().insertWithOnConflict("parametros", null, valores, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            // Without novo, nothing changes when no row with id 1 exists yet.
            BancoDados.db().update("parametros", valores, "id = 1", null);
        }
    }
}
