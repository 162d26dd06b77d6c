/*
 * Sales order lookup listing id, date, total and status, newest date first.
 */
package br.com.syrotix.view;

public class PedidoVendaConsultaView extends ListaView {

    @Override
    protected String getConsulta() {
        return "SELECT id, data, total, status FROM pedido ORDER BY data DESC";
    }
}
