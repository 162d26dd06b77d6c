/*
 * Declares the access modules as shared constants. Each one wraps a code string, and the
 * permission check looks that code up among the logged-in user's module codes.
 */
package br.com.syrotix.controleacesso;

import genericFutura.controleacesso.ModuloAcesso;

public class FuturaMobileModulo {
    public static final ModuloAcesso SysModulo_FuturaMobile = new ModuloAcesso("FUTURA_MOBILE"),
            SysModulo_Catalogo = new ModuloAcesso("CATALOGO"),
            SysModulo_PedidoVenda = new ModuloAcesso("PEDIDO_VENDA"),
            SysModulo_TabelaPreco = new ModuloAcesso("TABELA_PRECO"),
            SysModulo_Cliente = new ModuloAcesso("CLIENTE"),
            SysModulo_Produto = new ModuloAcesso("PRODUTO");
}
