/*
 * Catalog screen listing every product's description and price, sorted by description.
 */
package br.com.syrotix.view;

public class CatalogoView extends ListaView {

    @Override
    protected String getConsulta() {
        return "SELECT descricao, preco FROM produto ORDER BY descricao";
    }
}
