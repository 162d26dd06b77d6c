/*
 * Fragment base that turns its subclass's list of strings into the same one-line-per-row view the
 * list screens use. The view is built fresh each time the fragment's view is created.
 */
package br.com.syrotix.view_vendasExternas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.List;

import br.com.syrotix.view.ListaView;

public abstract class ListaFrag extends Fragment {

    protected abstract List<String> getLinhas();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ListaView.criarLista(requireContext(), getLinhas());
    }
}
