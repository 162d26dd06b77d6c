/*
 * Lists the promotions active today. getInstance reloads them from the database on every call, so
 * the list is always current.
 */
package br.com.syrotix.view_vendasExternas;

import java.util.List;

import genericFutura.config.promocao.PedidoDescontoVendaDB;

public class UltimasPromocoesFrag extends ListaFrag {

    @Override
    protected List<String> getLinhas() {
        return PedidoDescontoVendaDB.getInstance(requireContext()).getPromocoes();
    }
}
