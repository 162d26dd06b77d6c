/*
 * Base screen that runs its subclass's SQL query and shows each result row as one padded text line
 * inside a scrolling column. It also registers itself with the screen cache, so a global finish
 * can close it.
 */
package br.com.syrotix.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import br.com.syrotix.cachemanager.ActivityCacheManager;
import genericFutura.bd.BancoDados;

public abstract class ListaView extends Activity {

    protected abstract String getConsulta();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCacheManager.addActivity(this);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(criarLista(this, BancoDados.linhas(getConsulta())));
        setContentView(scrollView);
    }

    /**
     * Shared with the fragments. Each string becomes one TextView in list order, and an empty list
     * yields an empty layout. Padding values are in raw pixels.
     */
    public static LinearLayout criarLista(Context context, List<String> linhas) {
        LinearLayout lista = new LinearLayout(context);
        lista.setOrientation(LinearLayout.VERTICAL);
        for (String linha : linhas) {
            TextView tvLinha = new TextView(context);
            tvLinha.setText(linha);
            tvLinha.setPadding(16, 12, 16, 12);
            lista.addView(tvLinha);
        }
        return lista;
    }
}
