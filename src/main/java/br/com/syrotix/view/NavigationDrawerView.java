/*
 * Base screen that inflates a subclass layout, attaches a popup navigation menu to its menu
 * button, and maps menu ids, screen classes and modules through the shared item table. A tap on a
 * menu entry is routed to onOptionsItemSelected. atualizarOpcoesNavigationMenu may only run after
 * onCreate, because the menu field is null until then.
 */
package br.com.syrotix.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import br.com.syrotix.controle.ControleActivityFuturaMobile;
import br.com.syrotix.controle.ControleActivityFuturaMobile.AppMenuItem;
import futura.android.br.R;
import genericFutura.controleacesso.ControleAcesso;
import genericFutura.controleacesso.ModuloAcesso;

public abstract class NavigationDrawerView extends FragmentActivity {

    private PopupMenu navigationMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a view with the btMenu id, or findViewById returns null and
        // setting its click listener fails.
        setContentView(getLayoutId());

        View btMenu = findViewById(R.id.btMenu);
        navigationMenu = new PopupMenu(this, btMenu);
        navigationMenu.inflate(R.menu.menu_navegacao);
        navigationMenu.setOnMenuItemClickListener(this::onOptionsItemSelected);
        btMenu.setOnClickListener(v -> navigationMenu.show());
    }

    public abstract int getLayoutId();

    public abstract void carregaControleAcesso();

    public void atualizarOpcoesNavigationMenu() {
        for (AppMenuItem item : ControleActivityFuturaMobile.ITEMS) {
            // Every table id must exist in the inflated menu, because findItem returns null for a
            // missing id and setVisible would then throw.
            MenuItem menuItem = navigationMenu.getMenu().findItem(item.getMenuItemId());
            menuItem.setVisible(ControleAcesso.getInstance().permicao(item.getModuloAcesso()));
        }
    }

    public Intent getStartingIntent() {
        return getIntent();
    }

    /**
     * Compares classes by reference and returns null when no table entry opens the given class.
     */
    public ModuloAcesso getModuloByClass(Class classe) {
        return Arrays.stream(ControleActivityFuturaMobile.ITEMS).filter(item -> item.getActivityClass() == classe)
                .map(AppMenuItem::getModuloAcesso).findFirst().orElse(null);
    }

    public AppMenuItem getAppMenuItemById(int menuItemId) {
        return Arrays.stream(ControleActivityFuturaMobile.ITEMS).filter(item -> item.getMenuItemId() == menuItemId).findFirst().orElse(null);
    }

    public void onOpenMenuItemActivity(AppMenuItem item) {
        startActivity(new Intent(this, item.getActivityClass()));
    }
}
