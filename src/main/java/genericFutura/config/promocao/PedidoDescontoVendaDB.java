/*
 * App-wide holder of today's promotion lines. Each line is a description followed by the discount
 * with a percent sign appended; for example, a stored discount of 10.0 shows as "Sale - 10.0%".
 */
package genericFutura.config.promocao;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import futura.android.application.br.MobileApp;
import genericFutura.bd.BancoDados;

public class PedidoDescontoVendaDB {

    private List<String> promocoes = new ArrayList<>();

    /**
     * Reloads the list on every call using the device's local date. Rows whose start or end date
     * equals today are included.
     */
    public static PedidoDescontoVendaDB getInstance(Context context) {
        PedidoDescontoVendaDB instancia = MobileApp.instancia(PedidoDescontoVendaDB.class, PedidoDescontoVendaDB::new);
        instancia.promocoes = BancoDados.linhas("SELECT descricao, desconto || '%' FROM promocao WHERE date('now', 'localtime') BETWEEN data_ini AND data_fim");
        return instancia;
    }

    public List<String> getPromocoes() {
        return promocoes;
    }
}
