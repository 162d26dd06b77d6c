/*
 * Lists descriptions of products whose registration date is on or after the first day of the
 * current month, newest first.
 */
package br.com.syrotix.view_vendasExternas;

import java.util.List;

import genericFutura.bd.BancoDados;
import genericFutura.bd.produto.ProdutosNovosConsultaDB;

public class ProdutosNovosFrag extends ListaFrag {

    @Override
    protected List<String> getLinhas() {
        return BancoDados.linhas("SELECT descricao FROM produto WHERE data_cadastro >= ? ORDER BY data_cadastro DESC",
                ProdutosNovosConsultaDB.getPrimeiroDiaMesAtual());
    }
}
