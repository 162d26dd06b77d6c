/*
 * Customer lookup screen listing each customer's id and name, ordered by name.
 */
package br.com.syrotix.view;

public class ClienteConsultaView extends ListaView {

    @Override
    protected String getConsulta() {
        return "SELECT id, nome FROM cliente ORDER BY nome";
    }
}
