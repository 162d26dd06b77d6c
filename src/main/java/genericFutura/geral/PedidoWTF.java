/*
 * Checks the pedido table for rows in status 'D', filtered by the catalogo column; the public
 * method asks for rows where catalogo is "0".
 */
package genericFutura.geral;

import android.database.DatabaseUtils;

import genericFutura.bd.BancoDados;

public class PedidoWTF {

    public static boolean existePedidoEmDigitacao() {
        return existeEmDigitacao(false);
    }

    /**
     * The catalogo argument becomes the bound value "1" or "0"; the result is true when at least
     * one row matches.
     */
    static boolean existeEmDigitacao(boolean catalogo) {
        return DatabaseUtils.queryNumEntries(BancoDados.db(), "pedido", "status = 'D' AND catalogo = ?",
                new String[]{catalogo ? "1" : "0"}) > 0;
    }
}
