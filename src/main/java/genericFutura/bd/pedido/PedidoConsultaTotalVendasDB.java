package genericFutura.bd.pedido;

import java.util.List;

import genericFutura.bd.ConsultaMesDB;

public class PedidoConsultaTotalVendasDB extends ConsultaMesDB {

    private Integer vendedor;

    public void setVendedorInteger(Integer vendedor) {
        this.vendedor = vendedor;
    }

    @Override
    protected String getSql() {
        return "SELECT SUM(total) AS TOTAL_PEDIDO FROM pedido WHERE data BETWEEN ? AND ?"
                + (vendedor != null ? " AND fk_vendedor = ?" : "");
    }

    @Override
    protected List<String> getArgs() {
        List<String> args = super.getArgs();
        if (vendedor != null) {
            args.add(String.valueOf(vendedor));
        }
        return args;
    }
}
