/*
 * Product lookup listing id, description and registration date, ordered by description.
 */
package br.com.syrotix.view;

public class ProdutoConsultaView extends ListaView {

    @Override
    protected String getConsulta() {
        return "SELECT id, descricao, data_cadastro FROM produto ORDER BY descricao";
    }
}
