/*
 * Price table listing description, price and id for every product, cheapest first.
 */
package br.com.syrotix.view;

public class TabelaPrecoView extends ListaView {

    @Override
    protected String getConsulta() {
        return "SELECT descricao, preco, id FROM produto ORDER BY preco";
    }
}
