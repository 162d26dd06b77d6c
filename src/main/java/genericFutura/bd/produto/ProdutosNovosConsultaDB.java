/*
 * Counts products whose registration date lies between the two bound dates, inclusive, returned as
 * TOTAL_PRODUTO.
 */
package genericFutura.bd.produto;

import genericFutura.bd.ConsultaMesDB;

public class ProdutosNovosConsultaDB extends ConsultaMesDB {

    @Override
    protected String getSql() {
        return "SELECT COUNT(*) AS TOTAL_PRODUTO FROM produto WHERE data_cadastro BETWEEN ? AND ?";
    }
}
