/*
 * Sums order totals between two dates, optionally limited to one seller. The SQL and the argument
 * array switch on the same null check, so the placeholders and the values stay matched.
 */
package genericFutura.bd.pedido;

import genericFutura.bd.ConsultaMesDB;

public class PedidoConsultaTotalVendasDB extends ConsultaMesDB {

    private Integer vendedor;

    public void setVendedorInteger(Integer vendedor) {
        this.vendedor = vendedor;
    }

    public Integer getVendedorInteger() { return vendedor; }

    @Override
    protected String getSql() {
        return "SELECT SUM(total) AS TOTAL_PEDIDO FROM pedido WHERE data BETWEEN ? AND ?" + (vendedor != null ? " AND fk_vendedor = ?" : "");
    }

    @Override
    protected String[] getArgs() {
        return vendedor != null ? new String[]{dataIni, dataFim, vendedor.toString()} : super.getArgs();
    }
}
