/*
 * Main dashboard screen of the sales app. On create it parses the built-in version string,
 * registers an observer for minimum-version errors and installs a login listener. Each resume
 * reloads the stored parameters, access control and dashboard, pulls the server configuration and
 * starts replication; if no parameters are stored, it opens the token screen instead. The
 * dashboard compares this month with last month for sales, new products and new clients, and shows
 * an arrow for the difference. Menu views are enabled by module permission from the shared ITEMS
 * table, and button clicks and option selections both route through onClickMenu.
 */
package br.com.syrotix.view_vendasExternas;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.Observer;

import br.com.syrotix.cachemanager.ActivityCacheManager;
import br.com.syrotix.controle.ControleActivityFuturaMobile;
import br.com.syrotix.controleacesso.FuturaMobileModulo;
import br.com.syrotix.notificacaocliente.NotificacaoClienteUseCase;
import br.com.syrotix.view.CatalogoView;
import br.com.syrotix.view.FuturaMobile;
import br.com.syrotix.view.NavigationDrawerView;
import br.com.syrotix.view.PedidoVendaConsultaView;
import br.com.syrotix.view.TokenView;

import futura.android.application.br.MobileApp;
import futura.android.br.R;
import futura.android.mensage.br.MensagemView;
import futura.android.replicador.br.controle.ReplicadorManager;
import futura.android.sys.permissao.SysPermissaoControle;
import futura.android.util.br.FuncoesUteis;

import genericFutura.bd.cadastro.ParametrosDB;
import genericFutura.bd.cliente.ClientesNovosConsultaDB;
import genericFutura.bd.pedido.PedidoConsultaTotalVendasDB;
import genericFutura.bd.produto.ProdutosNovosConsultaDB;
import genericFutura.config.promocao.PedidoDescontoVendaDB;
import genericFutura.controle.GenericModelPendingActivityController;
import genericFutura.controleacesso.ControleAcesso;
import genericFutura.controleacesso.ModuloAcesso;
import genericFutura.controleterminal.ControleUsoTerminal;
import genericFutura.dialog.LoginDialog;
import genericFutura.geral.CatalogoWTF;
import genericFutura.geral.ControleConfiguracaoServidor;
import genericFutura.geral.PedidoWTF;
import genericFutura.model.geral.Parametros;
import genericFutura.model.geral.Usuario;
import genericFutura.replicador.api.interactor.MinVersionInteractor;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnClickListener so the five dashboard buttons share one handler, which maps each view
 * id onto the same menu routing used by the options menu.
 */
public class MainView extends NavigationDrawerView implements View.OnClickListener{

    private TextView tvClientesNovosAtual;
    private TextView tvClientesNovosAnterior;
    private TextView tvProdutosNovosAtual;
    private TextView tvProdutosNovosAnterior;
    private TextView tvVendasTotal;
    private TextView tvVendasTotalAnterior;
    private ImageView imgIndicadorClientes;
    private ImageView imgIndicadorProdutos;
    private TextView tvUsuario;

    /**
     * Stays null until ParametrosDB returns stored parameters; onResume treats null as a terminal
     * without setup and opens the token screen. startPendingActivity reads it without a null
     * check, so it relies on an earlier successful load.
     */
    private Parametros f_Parametros;
    private Menu mMenu;
    private ProdutosNovosConsultaDB mProdutosConsulta;
    private ClientesNovosConsultaDB mClientesConsulta;
    private int mCnsOnlineHeight;
    /**
     * Set to true only by the success callback of the permission request; while it is false,
     * onResume skips all parameter, dashboard and sync work.
     */
    private Boolean PermicoesObrigatorias = false;
    /**
     * Holds the pending permission request so onRequestPermissionsResult can pass the system's
     * answer back to the same object.
     */
    private SysPermissaoControle SysPermicao = new SysPermissaoControle();
    /**
     * Starts at 2099 and is replaced in onCreate by the first four characters of the formatted
     * version; the Play Store minimum-version check runs only when the parsed value differs from
     * 2099.
     */
    private int majorVersion = 2099;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        String atualVersion = "2025.11.03.1630120126-vendasExternas";
        // Example: "2025.11.03.1630120126-vendasExternas" keeps three blocks, giving "2025.11.3",
        // and substring(0, 4) yields 2025. The fourth block is dropped before parsing, so its
        // non-numeric suffix never reaches Integer.parseInt.
        majorVersion = Integer.parseInt(formatarVersao(atualVersion,3).substring(0, 4));

        setObservers();
        setVersion();

        if(majorVersion != 2099)
        {
            // The minimum-version validation needs both a Play Store install and stored
            // parameters; any error it reports arrives through the observer registered in
            // setObservers.
            if(FuncoesUteis.isInstalledFromPlayStore(this)) {
                f_Parametros = ParametrosDB.getInstance().LoadParametros(this);
                if (f_Parametros != null) {
                    MinVersionInteractor.Companion.getInstance().validateMinVersion();
                }
            }
        }

        // Runs after a successful login. It fills the dashboard for the new user, refreshes the
        // drawer and menu views, and rebuilds the options menu. It starts the pending activity
        // last, because that step also reads f_Parametros and validates terminal use.
        ControleAcesso.getInstance().setOnLogin(new ControleAcesso.OnLoginListener() {
            @Override
            public void Onlogin(Usuario usuario) {
                MainView.this.updateUsuario();
                atualizarOpcoesNavigationMenu();
                setOpcoesMenu();

                MainView.this.invalidateOptionsMenu();//atualiza o menu e chama OnPrepareOptionsMenu

                startPendingActivity(); //inicia a activity pendente
            }
        });
    }

    /**
     * Runs the same query object twice and changes only the date range, so each month's list must
     * be read before the next Consulta call replaces it. Only TOTAL_CLIENTE from the first row is
     * used, and a null or empty list counts as 0. A parse error is logged by the catch, and views
     * already set keep their values. Example: 5 this month against 3 last month shows the red up
     * arrow, 3 against 5 shows the green down arrow, and equal counts hide the indicator.
     */
    private void consultarClientesNovos() {
        try {
            // Mês atual
            mClientesConsulta.setDataIni(ClientesNovosConsultaDB.getPrimeiroDiaMesAtual());
            mClientesConsulta.setDataFim(ClientesNovosConsultaDB.getUltimoDiaMesAtual());
            mClientesConsulta.Consulta();
            ArrayList<HashMap<String, String>> atualLista = mClientesConsulta.getArrayList();
            int totalAtual = 0;
            if (atualLista != null && !atualLista.isEmpty()) {
                totalAtual = Integer.parseInt(atualLista.get(0).get("TOTAL_CLIENTE"));
            }

            // Mês anterior
            mClientesConsulta.setDataIni(ClientesNovosConsultaDB.getPrimeiroDiaMesAnterior());
            mClientesConsulta.setDataFim(ClientesNovosConsultaDB.getUltimoDiaMesAnterior());
            mClientesConsulta.Consulta();
            ArrayList<HashMap<String, String>> anteriorLista = mClientesConsulta.getArrayList();
            int totalAnterior = 0;
            if (anteriorLista != null && !anteriorLista.isEmpty()) {
                totalAnterior = Integer.parseInt(anteriorLista.get(0).get("TOTAL_CLIENTE"));
            }

            // Atualiza os TextView e imagem
            tvClientesNovosAtual.setText(String.valueOf(totalAtual));
            tvClientesNovosAnterior.setText(String.valueOf(totalAnterior));

            // Comparar os valores e definir a imagem
            if (totalAtual > totalAnterior) {
                imgIndicadorClientes.setVisibility(View.VISIBLE);
                imgIndicadorClientes.setImageResource(R.drawable.ic_arrow_red_up);
            } else if (totalAtual < totalAnterior) {
                imgIndicadorClientes.setVisibility(View.VISIBLE);
                imgIndicadorClientes.setImageResource(R.drawable.ic_arrow_green_down);
            } else {
                imgIndicadorClientes.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e("MainView", "Erro ao consultar clientes novos: ", e);
        }
    }

    private void consultarVendasTotais() {
        try {

            // This indicator is looked up on every call instead of being kept in a field like the
            // client and product indicators.
            ImageView imgIndicadorVendas = findViewById(R.id.imgIndicadorVendas);

            // Vendas - Mês atual
            PedidoConsultaTotalVendasDB mVendasMesAtual = new PedidoConsultaTotalVendasDB();
            mVendasMesAtual.setDataIni(PedidoConsultaTotalVendasDB.getPrimeiroDiaMesAtual());
            mVendasMesAtual.setDataFim(PedidoConsultaTotalVendasDB.getUltimoDiaMesAtual());

            ControleAcesso controleAcesso = ControleAcesso.getInstance();
            if (controleAcesso != null) {
                Usuario usuario = controleAcesso.getUser_current();
                if (usuario != null && usuario.getFk_funcionario() != null) {
                    // Both month queries are filtered by the logged-in user's employee id, when one is set.
                    mVendasMesAtual.setVendedorInteger(usuario.getFk_funcionario());
                }
            }

            mVendasMesAtual.Consulta();
            ArrayList<HashMap<String, String>> arrayVendasAtual = mVendasMesAtual.getArrayList();
            // An empty result list makes get(0) throw. The catch logs it and neither sales text
            // view is updated, which leaves them empty for recarregarDadosSeNecessario to retry.
            HashMap<String, String> mapVendasAtual = arrayVendasAtual.get(0);
            String totalVendasAtual = mapVendasAtual.get("TOTAL_PEDIDO");

            // Vendas - Mês anterior
            PedidoConsultaTotalVendasDB mVendasMesAnterior = new PedidoConsultaTotalVendasDB();
            mVendasMesAnterior.setDataIni(PedidoConsultaTotalVendasDB.getPrimeiroDiaMesAnterior());
            mVendasMesAnterior.setDataFim(PedidoConsultaTotalVendasDB.getUltimoDiaMesAnterior());
            // Copies the employee filter from the current-month query, so both months are filtered
            // the same way whether or not a user employee id was applied.
            mVendasMesAnterior.setVendedorInteger(mVendasMesAtual.getVendedorInteger());

            mVendasMesAnterior.Consulta();
            ArrayList<HashMap<String, String>> arrayVendasAnterior = mVendasMesAnterior.getArrayList();
            HashMap<String, String> mapVendasAnterior = arrayVendasAnterior.get(0);
            String totalVendasAnterior = mapVendasAnterior.get("TOTAL_PEDIDO");

            // Formatar e exibir os valores
            String totalVendas = null;
            String totalVendasAnt = null;
            // A null total is shown as the plain text "0" rather than as currency. Otherwise the
            // pt-BR currency format applies, so "1234.5" is displayed as "R$ 1.234,50".
            if(totalVendasAtual != null) {
                double valorAtual = Double.parseDouble(totalVendasAtual);
                totalVendas = NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(valorAtual);
            }

            if(totalVendasAnterior != null) {
                double valorAnterior = Double.parseDouble(totalVendasAnterior);
                totalVendasAnt = NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(valorAnterior);
            }

            tvVendasTotal.setText(totalVendas == null ? "0" : totalVendas);
            tvVendasTotalAnterior.setText(totalVendasAnt == null ? "0" : totalVendasAnt);

            // Comparar vendas e definir imagem
            float vendasAtual = totalVendasAtual != null ? Float.parseFloat(totalVendasAtual) : 0;
            float vendasAnterior = totalVendasAnterior != null ? Float.parseFloat(totalVendasAnterior) : 0;

            if (vendasAtual > vendasAnterior) {
                imgIndicadorVendas.setImageResource(R.drawable.ic_arrow_red_up);
                imgIndicadorVendas.setVisibility(View.VISIBLE);
            } else if (vendasAtual < vendasAnterior) {
                imgIndicadorVendas.setImageResource(R.drawable.ic_arrow_green_down);
                imgIndicadorVendas.setVisibility(View.VISIBLE);
            } else {
                imgIndicadorVendas.setVisibility(View.GONE);
            }

        } catch (Exception e) {

            Log.e("MainView", "Erro ao consultar totais: ", e);
        }
    }


    /**
     * Same two-month pattern as consultarClientesNovos, reading TOTAL_PRODUTO from the first row
     * of the reused product query object and driving the product indicator with the same arrow
     * rule.
     */
    private void consultarProdutosNovos() {
        try {
            // Mês atual
            mProdutosConsulta.setDataIni(ProdutosNovosConsultaDB.getPrimeiroDiaMesAtual());
            mProdutosConsulta.setDataFim(ProdutosNovosConsultaDB.getUltimoDiaMesAtual());
            mProdutosConsulta.Consulta();
            ArrayList<HashMap<String, String>> atualLista = mProdutosConsulta.getArrayList();
            int totalAtual = 0;
            if (atualLista != null && !atualLista.isEmpty()) {
                totalAtual = Integer.parseInt(atualLista.get(0).get("TOTAL_PRODUTO"));
            }

            // Mês anterior
            mProdutosConsulta.setDataIni(ProdutosNovosConsultaDB.getPrimeiroDiaMesAnterior());
            mProdutosConsulta.setDataFim(ProdutosNovosConsultaDB.getUltimoDiaMesAnterior());
            mProdutosConsulta.Consulta();
            ArrayList<HashMap<String, String>> anteriorLista = mProdutosConsulta.getArrayList();
            int totalAnterior = 0;
            if (anteriorLista != null && !anteriorLista.isEmpty()) {
                totalAnterior = Integer.parseInt(anteriorLista.get(0).get("TOTAL_PRODUTO"));
            }

            // Atualiza os TextView e imagem
            tvProdutosNovosAtual.setText(String.valueOf(totalAtual));
            tvProdutosNovosAnterior.setText(String.valueOf(totalAnterior));

            // Comparar os valores e definir a imagem
            if (totalAtual > totalAnterior) {
                imgIndicadorProdutos.setVisibility(View.VISIBLE);
                imgIndicadorProdutos.setImageResource(R.drawable.ic_arrow_red_up);
            } else if (totalAtual < totalAnterior) {
                imgIndicadorProdutos.setVisibility(View.VISIBLE);
                imgIndicadorProdutos.setImageResource(R.drawable.ic_arrow_green_down);
            } else {
                imgIndicadorProdutos.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e("MainView", "Erro ao consultar produtos novos: ", e);
        }
    }

    /**
     * Splits on dots, keeps at most maxBlocos blocks, and rebuilds each block through
     * Integer.parseInt to strip leading zeros. Any kept block that is not a plain integer throws
     * NumberFormatException. Example: "2025.11.03.x" with maxBlocos 3 returns "2025.11.3".
     */
    private String formatarVersao(String versao, int maxBlocos) {
        List<String> blocos = Arrays.asList(versao.split("\\."));
        if (blocos.size() > maxBlocos) {
            blocos = blocos.subList(0, maxBlocos);
        }
        List<String> blocosSemZeros = new ArrayList<>();
        for (String bloco : blocos) {
            blocosSemZeros.add(String.valueOf(Integer.parseInt(bloco))); // Remove zeros à esquerda
        }
        return String.join(".", blocosSemZeros);
    }

    private void setVersion() {
        TextView tvVersion = findViewById(R.id.tvVersionApp);
        // The label shows a fixed date text that is independent of the version string parsed in
        // onCreate, so changing one does not change the other.
        tvVersion.setText("versão: ".concat("2025.11.03"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The permissions are requested on every start. onResume follows onStart but acts only if
        // the success callback has set the flag by the time it runs.
        VerificaPermicoesObrigatorias();
    }

    @Override
    public void onResume()
    {
        // Verifica se há extra e,caso haja, remove-a e seta a animação para fechar a atividade atual
        if (getIntent().hasExtra("activity_voltar")) {
            getIntent().removeExtra("activity_voltar");
            overridePendingTransition(R.anim.voltar_entrar, R.anim.voltar_saida);
        }

        PedidoDescontoVendaDB.getInstance(this);// Isso garante que as promoções sejam carregadas

        setOpcoesMenu();

        if (PermicoesObrigatorias)
        {
            //verifica se existe os parametros senão iniciliza o token
            f_Parametros = ParametrosDB.getInstance().LoadParametros(this);
            if (f_Parametros != null)
            {
                // Access control is loaded before updateUsuario so that the login dialog opens
                // when no user is logged in; updateUsuario does nothing until a user exists.
                carregaControleAcesso();

                updateUsuario();

                //seta a lock orientação
                FuncoesUteis.setDisplayOrientacao(this, FuncoesUteis.getOrientation(this));

                // On success this reloads the parameters and access control a second time, this
                // time from the server-provided settings.
                executeControleConfiguracaoServidor();

                //dispara sincronismo
                ReplicadorManager.getInstance(this).startReplication();

                // Recarrega os dados se necessário
                recarregarDadosSeNecessario();
            } else {abrirToken();}
        }

        // The superclass resume runs after all of this screen's work instead of before it.
        super.onResume();
    }

    /**
     * On success, saves the device settings locally, reloads the parameters and reloads access
     * control; any exception in those steps is shown as an error message. A cancel or error turns
     * off the server-configuration flag on the in-memory parameters. An exception thrown while
     * starting the call is shown the same way.
     */
    private void executeControleConfiguracaoServidor()
    {
        try {
            ControleConfiguracaoServidor.execute(this,f_Parametros.getInstanceDispositivo(), true, new ControleConfiguracaoServidor.Listener() {
                @Override
                public void onSucesso() {
                    try
                    {
                        //salva as configurações no terminal de forma local
                        f_Parametros.getInstanceDispositivo().Save(false);

                        //Carrega novamente os parametros de acordo com as configurações do servidor
                        ParametrosDB.getInstance().LoadParametros(MainView.this);

                        //Carrega o controle de acesso, pois esta funcao depende das configurações.
                        carregaControleAcesso();
                    }
                    catch (Exception e)
                    {
                        MensagemView.show(MainView.this, FuncoesUteis.getExceptionMessage(e),MensagemView.MensageTipo.ERRO);
                    }
                }

                @Override
                public void onCancel() {
                    f_Parametros.setUsaConfigServidor(false);
                }

                @Override
                public void onErro(Exception e) {
                    f_Parametros.setUsaConfigServidor(false);
                    MensagemView.show(MainView.this, FuncoesUteis.getExceptionMessage(e), MensagemView.MensageTipo.ERRO);
                }
            });
        }
        catch (Exception e)
        {
            MensagemView.show(this, FuncoesUteis.getExceptionMessage(e), MensagemView.MensageTipo.ERRO);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only delegates to the superclass; this screen saves no state of its own because the
     * dashboard is rebuilt on resume.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Adds each fragment only when its container is empty, so repeated resumes or logins do not
     * stack duplicate fragments. Each group of view lookups comes right before the query that
     * writes into it, and the product and client query objects are recreated on every call.
     */
    private void carregarDashboard(Usuario usuario) {
        // Atualiza usuário
        tvUsuario = findViewById(R.id.navUsuario);
        tvUsuario.setText("USUÁRIO: " + usuario.getNome());

        // Inicia fragment de última venda, se ainda não estiver sendo exibido
        if (getSupportFragmentManager().findFragmentById(R.id.containerUltimaVenda) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.containerUltimaVenda, new UltimasVendasFrag())
                    .commit();
        }

        // Inicia fragment de última promoção, se ainda não estiver sendo exibido
        if (getSupportFragmentManager().findFragmentById(R.id.containerUltimaPromocao) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.containerUltimaPromocao, new UltimasPromocoesFrag())
                    .commit();
        }

        // Inicia fragment de produtos novos, se ainda não estiver sendo exibido
        if (getSupportFragmentManager().findFragmentById(R.id.containerProdutosNovos) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.containerProdutosNovos, new ProdutosNovosFrag())
                    .commit();
        }

        tvVendasTotal = findViewById(R.id.tvVendasTotal);
        tvVendasTotalAnterior = findViewById(R.id.tvVendasTotalAnterior);

        consultarVendasTotais();

        tvProdutosNovosAtual = findViewById(R.id.tvProdutosNovosAtual);
        tvProdutosNovosAnterior = findViewById(R.id.tvProdutosNovosAnterior);
        imgIndicadorProdutos = findViewById(R.id.imgIndicadorProdutos);

        mProdutosConsulta = new ProdutosNovosConsultaDB();
        consultarProdutosNovos();

        tvClientesNovosAtual = findViewById(R.id.tvClientesNovosAtual);
        tvClientesNovosAnterior = findViewById(R.id.tvClientesNovosAnterior);
        imgIndicadorClientes = findViewById(R.id.imgIndicadorClientes);

        mClientesConsulta = new ClientesNovosConsultaDB();
        consultarClientesNovos();
    }

    /**
     * Bound to this activity's lifecycle; each message emitted by the minimum-version check
     * appears as a warning whose OK button does nothing further.
     */
    private void setObservers() {
        MinVersionInteractor.Companion.getInstance().getSimpleErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                MensagemView.show(MainView.this, s, MensagemView.MensageTipo.AVISO, new MensagemView.OnMensageClickOK() {
                    @Override
                    public void OnClickOK() { }
                });
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Replacing the intent lets onResume see the activity_voltar extra on the newest intent
        // rather than the one that first created the activity.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * For each ITEMS entry whose view exists in this layout, the view is enabled or dimmed by
     * module permission and its open-order badge is refreshed. Click listeners are then attached
     * to the dashboard buttons again.
     */
    private void setOpcoesMenu()
    {
        int i;
        View view;

        for (i = 0; i < ControleActivityFuturaMobile.ITEMS.length; i++)
        {
            if((view = findViewById(ControleActivityFuturaMobile.ITEMS[i].getMenuItemId())) != null)
            {
                if(ControleAcesso.getInstance().permicao(ControleActivityFuturaMobile.ITEMS[i].getModuloAcesso())) {
                    setViewEnabled(view, true);
                }
                else {
                    setViewEnabled(view, false);
                }

                atualizarMenuStatus(ControleActivityFuturaMobile.ITEMS[i], view);
            }
        }

        iniciaComponentesTelaPrincipal();
    }

    private void setViewEnabled(View view, boolean enabled)
    {
        view.setEnabled(enabled);
        view.setClickable(enabled);
        view.setFocusable(enabled);
        // Disabled views stay visible at 20% opacity, and enabled views are fully opaque.
        view.setAlpha(enabled ? 1.0f : 0.2f);  // Define a transparência
    }

    private void atualizarMenuStatus(ControleActivityFuturaMobile.AppMenuItem item, View view)
    {
        FuturaMobile app = ((FuturaMobile) MobileApp.getInstance());
        ControleActivityFuturaMobile.ActivityItemFuturaMobile itemFuturaMobile;
        // The cast assumes the application is FuturaMobile. Otherwise a ClassCastException is thrown.
        itemFuturaMobile = app.getControleActivity().getItem(item.getActivityClass());

        ControleActivityFuturaMobile.Status status;
        status = itemFuturaMobile.getStatus();

        // Assumes the item view sits inside a ViewGroup that also holds its badge. Any previous
        // badge is removed first, so repeated refreshes leave at most one badge per item.
        ViewGroup parent = (ViewGroup) view.getParent();
        View indicador = parent.findViewById(R.id.menuItemIndicadorPedidoAberto);
        if (indicador != null) { parent.removeView(indicador); }
        // A badge is added when the activity is in EDICAO status, or when an order or catalog is
        // still being typed for that item's activity.
        if (status == ControleActivityFuturaMobile.Status.EDICAO || existePedidoEmDigitacao(item.getActivityClass()) || existeCatalogoEmDigitacao(item.getActivityClass()))
        {
            LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // The item view only supplies layout parameters for inflation; the badge is attached
            // to the parent, next to the item.
            @SuppressLint("InflateParams") View newView = mInflater.inflate(R.layout.view_pedido_aberto, (ViewGroup) view, false);

            parent.addView(newView);
        }
    }

    /**
     * True only for the catalog activity and only while CatalogoWTF reports an order being typed.
     */
    private boolean existeCatalogoEmDigitacao(Class<?> activityClass) {
        return (activityClass == CatalogoView.class && CatalogoWTF.existePedidoEmDigitacao());
    }

    /**
     * True only for the order query activity and only while PedidoWTF reports an order being
     * typed.
     */
    private boolean existePedidoEmDigitacao(Class<?> activityClass) {
        return (activityClass == PedidoVendaConsultaView.class && PedidoWTF.existePedidoEmDigitacao());
    }

    private void setOpcoesMenuActionBar()
    {
        int i;
        MenuItem menuItem;

        for (i = 0; i < ControleActivityFuturaMobile.ITEMS.length; i++)
        {
            menuItem = mMenu.findItem(ControleActivityFuturaMobile.ITEMS[i].getMenuItemId());
            if(menuItem != null) {
                menuItem.setVisible(ControleAcesso.getInstance().permicao(ControleActivityFuturaMobile.ITEMS[i].getModuloAcesso()));
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Calls the hidden setOptionalIconsVisible method through reflection so icons appear in
        // the overflow menu; any failure is only logged and the menu still opens.
        if (menu != null && menu.getClass().getSimpleName().equals("MenuBuilder"))
        {
            try
            {
                Method m = menu.getClass().getDeclaredMethod(
                        "setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e)
            {
                Log.e("Main", "onPrepareOptionsPanel", e);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {

            // Items found in ITEMS are opened and handled at this point. Only unmatched ids go on
            // to the logout check.
            if(this.onClickMenu(item.getItemId()))
            {
                return super.onOptionsItemSelected(item);
            }

            if(item.getItemId() == R.id.menu_Logout)
            {
                // Logout closes all cached activities and clears the current user, then shows the
                // login again when user control is on.
                ActivityCacheManager.finishAllActivities();
                ControleAcesso.getInstance().setUser_current(null);
                carregaControleAcesso();
            }
        }
        catch (Exception e)
        {
            MensagemView.show(this,FuncoesUteis.getExceptionMessage(e), MensagemView.MensageTipo.ERRO);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the current intent so that the next onResume plays the back animation and removes the
     * mark.
     */
    public void abrirToken() {
        getIntent().putExtra("activity_voltar", true);
        startActivity(new Intent(this,TokenView.class));
    }

    /**
     * Does nothing when no user is logged in, which leaves the dashboard empty until login
     * succeeds.
     */
    private void updateUsuario() {
        Usuario user_current = ControleAcesso.getInstance().getUser_current();

        if (user_current != null) {
            carregarDashboard(user_current);
        }
    }

    /**
     * An empty text means the first query never filled the view, for example after a logged
     * exception or when no user was logged in. A view still null has never been looked up, so it
     * is skipped.
     */
    private void recarregarDadosSeNecessario() {
        if (tvVendasTotal != null && tvVendasTotal.getText().toString().isEmpty()) {
            consultarVendasTotais();
        }
        if (tvProdutosNovosAtual != null && tvProdutosNovosAtual.getText().toString().isEmpty()) {
            consultarProdutosNovos();
        }
        if (tvClientesNovosAtual != null && tvClientesNovosAtual.getText().toString().isEmpty()) {
            consultarClientesNovos();
        }
    }

    /**
     * Opens the login dialog only when user control is enabled and no user is logged in. A
     * successful login then reaches the listener installed in onCreate.
     */
    @Override
    public void carregaControleAcesso()
    {
        //se existe o controle de acesso
        if(ControleAcesso.getInstance().isControla_user())
        {
            //se os dados do usuario estão vazios entra
            if (ControleAcesso.getInstance().getUser_current() == null)
            {
                new LoginDialog().ShowLogin(this,R.layout.simple_dialog_layout_login_version_1, R.layout.layout_form_login_version_1,FuturaMobileModulo.SysModulo_FuturaMobile);
            }
        }
    }

    /**
     * Opens any pending activity from the starting intent, using getModuloByClass to check each
     * target's module permission. Errors are shown as messages and do not stop the next steps.
     * Terminal-use validation runs next, and on API 26 or later the client notification use case
     * runs after it.
     */
    private void startPendingActivity() {
        try
        {
            GenericModelPendingActivityController.startPendingActivity(this, getStartingIntent(), new GenericModelPendingActivityController.Listener() {
                @Override
                public ModuloAcesso onGetModuloAcesso(Class classe)
                {
                    return MainView.this.getModuloByClass(classe);
                }
            });
        }
        catch (Exception e)
        {
            MensagemView.show(this,FuncoesUteis.getExceptionMessage(e), MensagemView.MensageTipo.ERRO);
        }

        ControleUsoTerminal controleUsoTerminal = new ControleUsoTerminal(getSupportFragmentManager(), f_Parametros.getServidor_Id_Cliente(),false);
        controleUsoTerminal.validaUsoTerminal();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificacaoClienteUseCase notificacaoClienteUseCase = new NotificacaoClienteUseCase(this, f_Parametros.getServidor_Id_Cliente(), false);
            notificacaoClienteUseCase.execute();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_version_1;
    }

    @Override
    public void onClick(View view)
    {
        // The button ids must match menu item ids in ITEMS; otherwise onClickMenu finds no match
        // and the click does nothing.
        this.onClickMenu(view.getId());
    }

    /**
     * Opens the activity of the first ITEMS entry whose id matches and returns true. It returns
     * false when no entry matches so that the caller can handle the id itself.
     */
    private boolean onClickMenu(int MenuItemId)
    {
        for (int i = 0; i < ControleActivityFuturaMobile.ITEMS.length; i++)
        {
            if (ControleActivityFuturaMobile.ITEMS[i].getMenuItemId() == MenuItemId)
            {
                onOpenMenuItemActivity(getAppMenuItemById(MenuItemId));
                return true;
            }
        }

        return false;
    }

    /**
     * Registers this activity as the click listener of the five dashboard buttons; it is called on
     * every setOpcoesMenu pass.
     */
    public void iniciaComponentesTelaPrincipal()
    {
        findViewById(R.id.btCatalogo).setOnClickListener(this);
        findViewById(R.id.btConsultaPedidoVenda).setOnClickListener(this);
        findViewById(R.id.btTabelaPreco).setOnClickListener(this);
        findViewById(R.id.btConsultaCliente).setOnClickListener(this);
        findViewById(R.id.btConsultaProduturo).setOnClickListener(this);
    }

    /**
     * Storage permissions are requested only below API 33, and the notification permission only on
     * API 33 and later. If the user denies, an error is shown and the activity finishes once OK is
     * pressed.
     */
    public void VerificaPermicoesObrigatorias()
    {
        ArrayList<String> lista = new ArrayList<>();
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            lista.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            lista.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        lista.add(Manifest.permission.READ_PHONE_STATE);
        lista.add(Manifest.permission.CAMERA);
        lista.add(Manifest.permission.VIBRATE);
        lista.add(Manifest.permission.READ_CONTACTS);
        lista.add(Manifest.permission.WRITE_CONTACTS);
        lista.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        lista.add(Manifest.permission.READ_CALENDAR);
        lista.add(Manifest.permission.WRITE_CALENDAR);
        lista.add(Manifest.permission.ACCESS_FINE_LOCATION);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            lista.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        SysPermicao.SolicitarPermissao(this, lista, new SysPermissaoControle.OnPermissaoFinish() {
            @Override
            public void OnSucesso() {
                PermicoesObrigatorias = true;
            }

            @Override
            public void OnErro() {
                MensagemView.show(MainView.this, getString(R.string.ErroPermissoes), MensagemView.MensageTipo.ERRO, new MensagemView.OnMensageClickOK() {
                    @Override
                    public void OnClickOK() {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Passes every permission result to the stored controller, which decides between its
        // success and error callbacks.
        SysPermicao.SetResult(requestCode, permissions, grantResults);
    }

    /**
     * Every launch that reaches this override gets FLAG_ACTIVITY_NEW_TASK. When the caller passes
     * no options, a default fade animation is applied; startActivity calls from the platform
     * Activity also reach this method.
     */
    @Override
    public void startActivityForResult(@NonNull Intent intent, int requestCode, @Nullable Bundle options) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (options == null) {
            // Animação personalizada padrão
            options = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.fade_in, R.anim.voltar_entrar).toBundle();
        }

        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of finishing this activity, so the
        // dashboard stays in the task.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startActivity(startMain);
    }

    /**
     * No menu resource is inflated here; returning true still allows the menu to be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
