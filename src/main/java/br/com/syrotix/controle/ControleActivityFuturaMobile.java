/*
 * Holds the fixed table that ties each navigation button and menu entry id to the screen class it
 * opens and the access module that gates it. The navigation screen walks this table to hide
 * entries and to resolve menu ids and classes. getItem always yields a fresh item whose status is
 * NORMAL, whatever class is passed.
 */
package br.com.syrotix.controle;

import br.com.syrotix.controleacesso.FuturaMobileModulo;
import br.com.syrotix.view.CatalogoView;
import br.com.syrotix.view.ClienteConsultaView;
import br.com.syrotix.view.PedidoVendaConsultaView;
import br.com.syrotix.view.ProdutoConsultaView;
import br.com.syrotix.view.TabelaPrecoView;
import futura.android.br.R;
import genericFutura.controleacesso.ModuloAcesso;

public class ControleActivityFuturaMobile {

    public enum Status { NORMAL, EDICAO }

    // O id do item é o do botão e o do item do menu de navegação
    public static final AppMenuItem[] ITEMS = {
            new AppMenuItem(R.id.btCatalogo, CatalogoView.class, FuturaMobileModulo.SysModulo_Catalogo),
            new AppMenuItem(R.id.btConsultaPedidoVenda, PedidoVendaConsultaView.class, FuturaMobileModulo.SysModulo_PedidoVenda),
            new AppMenuItem(R.id.btTabelaPreco, TabelaPrecoView.class, FuturaMobileModulo.SysModulo_TabelaPreco),
            new AppMenuItem(R.id.btConsultaCliente, ClienteConsultaView.class, FuturaMobileModulo.SysModulo_Cliente),
            new AppMenuItem(R.id.btConsultaProduturo, ProdutoConsultaView.class, FuturaMobileModulo.SysModulo_Produto)
    };

    /**
     * Ignores activityClass and allocates a new item on every call, so the status read from it is
     * always NORMAL.
     */
    public ActivityItemFuturaMobile getItem(Class<?> activityClass) {
        return new ActivityItemFuturaMobile();
    }

    public static class ActivityItemFuturaMobile {
        public Status getStatus() { return Status.NORMAL; }
    }

    /**
     * Immutable triple of menu id, screen class and module. Lookups compare the id with == and the
     * class by reference and keep only the first match, so each id and class should appear once in
     * the table.
     */
    public static class AppMenuItem {
        private final int menuItemId;
        private final Class<?> activityClass;
        private final ModuloAcesso moduloAcesso;

        public AppMenuItem(int menuItemId, Class<?> activityClass, ModuloAcesso moduloAcesso) {
            this.menuItemId = menuItemId;
            this.activityClass = activityClass;
            this.moduloAcesso = moduloAcesso;
        }

        public int getMenuItemId() { return menuItemId; }

        public Class<?> getActivityClass() { return activityClass; }

        public ModuloAcesso getModuloAcesso() { return moduloAcesso; }
    }
}
