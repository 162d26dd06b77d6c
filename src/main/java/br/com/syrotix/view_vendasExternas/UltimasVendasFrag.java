/*
 * Shows the date and total of the five most recent orders; when two orders share a date, the
 * higher id comes first.
 */
package br.com.syrotix.view_vendasExternas;

import java.util.List;

import genericFutura.bd.BancoDados;

public class UltimasVendasFrag extends ListaFrag {

    @Override
    protected List<String> getLinhas() {
        return BancoDados.linhas("SELECT data, total FROM pedido ORDER BY data DESC, id DESC LIMIT 5");
    }
}
