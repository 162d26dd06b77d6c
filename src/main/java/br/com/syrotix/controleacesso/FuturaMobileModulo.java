package br.com.syrotix.controleacesso;

import genericFutura.controleacesso.ModuloAcesso;

public class FuturaMobileModulo {
    public static final ModuloAcesso SysModulo_FuturaMobile = new ModuloAcesso("FUTURA_MOBILE");
    public static final ModuloAcesso SysModulo_Catalogo = new ModuloAcesso("CATALOGO");
    public static final ModuloAcesso SysModulo_PedidoVenda = new ModuloAcesso("PEDIDO_VENDA");
    public static final ModuloAcesso SysModulo_TabelaPreco = new ModuloAcesso("TABELA_PRECO");
    public static final ModuloAcesso SysModulo_Cliente = new ModuloAcesso("CLIENTE");
    public static final ModuloAcesso SysModulo_Produto = new ModuloAcesso("PRODUTO");
}
