/*
 * Counts customers whose registration date lies between the two bound dates, inclusive, returned
 * as TOTAL_CLIENTE.
 */
package genericFutura.bd.cliente;

import genericFutura.bd.ConsultaMesDB;

public class ClientesNovosConsultaDB extends ConsultaMesDB {

    @Override
    protected String getSql() {
        return "SELECT COUNT(*) AS TOTAL_CLIENTE FROM cliente WHERE data_cadastro BETWEEN ? AND ?";
    }
}
