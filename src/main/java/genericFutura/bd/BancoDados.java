/*
 * SQLite helper for the app's single local database. It creates the schema on first open and
 * offers static helpers that run a query and return rows either as column-name maps or as joined
 * strings. The helper is kept as an app-wide singleton, so every caller shares one writable
 * connection.
 */
package genericFutura.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import futura.android.application.br.MobileApp;

public class BancoDados extends SQLiteOpenHelper {

    private BancoDados(Context context) {
        // Version 1 with an empty onUpgrade. A schema change needs a new version and upgrade code,
        // because existing installs never run onCreate again.
        super(context, "vendas_externas.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE parametros (id INTEGER PRIMARY KEY, id_cliente INTEGER, servidor TEXT, controla_user INTEGER)");
        db.execSQL("CREATE TABLE usuario (id INTEGER PRIMARY KEY, nome TEXT, login TEXT, senha TEXT, fk_funcionario INTEGER)");
        db.execSQL("CREATE TABLE usuario_modulo (id INTEGER PRIMARY KEY, fk_usuario INTEGER, modulo TEXT)");
        db.execSQL("CREATE TABLE cliente (id INTEGER PRIMARY KEY, nome TEXT, data_cadastro TEXT)");
        db.execSQL("CREATE TABLE produto (id INTEGER PRIMARY KEY, descricao TEXT, preco REAL, data_cadastro TEXT)");
        // status D: em digitação; catalogo 1: pedido do catálogo
        db.execSQL("CREATE TABLE pedido (id INTEGER PRIMARY KEY, fk_vendedor INTEGER, data TEXT, total REAL, status TEXT, catalogo INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE promocao (id INTEGER PRIMARY KEY, descricao TEXT, desconto REAL, data_ini TEXT, data_fim TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static SQLiteDatabase db() {
        // Builds the helper lazily from the application context on first use, so
        // MobileApp.onCreate must have run before this is called.
        return MobileApp.instancia(BancoDados.class, () -> new BancoDados(MobileApp.getInstance())).getWritableDatabase();
    }

    public static ArrayList<HashMap<String, String>> consulta(String sql, String... args) {
        ArrayList<HashMap<String, String>> linhas = new ArrayList<>();
        try (Cursor cursor = db().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                // LinkedHashMap keeps the columns in SELECT order, which linhas relies on when it
                // joins the values.
                HashMap<String, String> linha = new LinkedHashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // getString returns null for SQL NULL, so map values can be null.
                    linha.put(cursor.getColumnName(i), cursor.getString(i));
                }
                linhas.add(linha);
            }
        }
        return linhas;
    }

    public static List<String> linhas(String sql, String... args) {
        List<String> linhas = new ArrayList<>();
        for (HashMap<String, String> linha : consulta(sql, args)) {
            // Example: the row {descricao=Pen, preco=2.5} becomes "Pen - 2.5"; a null column is
            // joined as the text null.
            linhas.add(String.join(" - ", linha.values()));
        }
        return linhas;
    }
}
