/*
 * Reports whether any row of the pedido table in status 'D' has its catalogo flag set, using the
 * query shared with PedidoWTF.
 */
package genericFutura.geral;

public class CatalogoWTF {

    public static boolean existePedidoEmDigitacao() {
        return PedidoWTF.existeEmDigitacao(true);
    }
}
