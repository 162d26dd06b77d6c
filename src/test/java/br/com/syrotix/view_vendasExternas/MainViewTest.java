package br.com.syrotix.view_vendasExternas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.text.NumberFormat;
import java.util.*;
import java.util.function.BooleanSupplier;

import br.com.syrotix.view.*;
import futura.android.br.R;
import genericFutura.bd.BancoDados;
import genericFutura.bd.ConsultaMesDB;
import genericFutura.bd.cadastro.ParametrosDB;
import genericFutura.model.geral.Dispositivo;
import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class MainViewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // Caminho sem a query -> resposta; o resto responde 404
    private final Map<String, String> respostas = new HashMap<>();
    private final MockWebServer servidor = new MockWebServer();
    private final String url = "http://localhost:" + servidor.getPort();
    private ActivityController<MainView> mainView;
    private Dialog login;

    {
        servidor.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest pedido) {
                String corpo = respostas.get(pedido.getRequestUrl().encodedPath());
                return corpo == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(corpo);
            }
        });
    }

    // Aparelho registrado; Ana (funcionário 7) tem o app, o catálogo e os clientes; Bruno não tem o app
    private void sql(boolean controlaUser, String... comandos) {
        new Dispositivo(1, url, controlaUser).Save(true);
        respostas.put("/dispositivos/1", "{'controla_user':" + controlaUser + "}");
        BancoDados.db().execSQL("INSERT INTO usuario VALUES (1, 'Ana', 'ana', '1', 7), (2, 'Bruno', 'bruno', '1', 8)");
        BancoDados.db().execSQL("INSERT INTO usuario_modulo (fk_usuario, modulo) VALUES (1, 'FUTURA_MOBILE'), (1, 'CATALOGO'), (1, 'CLIENTE')");
        for (String comando : comandos) {
            BancoDados.db().execSQL(comando);
        }
    }

    // Abre a MainView e responde ao pedido de permissões como o usuário
    private MainView iniciar(Intent intent, int resultado) {
        mainView = Robolectric.buildActivity(MainView.class, intent).setup();
        ShadowActivity.PermissionsRequest pedido = shadowOf(mainView.get()).getLastRequestedPermission();
        shadowOf(mainView.get()).getNextStartedActivity();
        int[] resultados = new int[pedido.requestedPermissions.length];
        resultados[0] = resultado;
        mainView.get().onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, resultados);
        mainView.pause().resume();
        esperar(() -> true);
        login = ShadowDialog.getLatestDialog();
        return mainView.get();
    }

    private MainView logar(Intent intent) {
        MainView tela = iniciar(intent, 0);
        entrar("ana", "1");
        return tela;
    }

    private void entrar(String usuario, String senha) {
        ((EditText) login.findViewById(R.id.edUsuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.edSenha)).setText(senha);
        login.findViewById(R.id.btEntrar).performClick();
        esperar(() -> true);
    }

    // As respostas do servidor voltam pela thread principal
    private void esperar(BooleanSupplier condicao) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) {
                return;
            }
            SystemClock.sleep(20);
        }
    }

    private String mensagem() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    private String textos(View view) {
        String textos = view instanceof TextView ? ((TextView) view).getText() + ";" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textos += textos(((ViewGroup) view).getChildAt(i));
        }
        return textos;
    }

    private String textos(Activity tela, int id) {
        return textos((View) tela.findViewById(id).getParent());
    }

    private int seta(Activity tela, int id) {
        ImageView seta = tela.findViewById(id);
        return seta.getVisibility() == View.GONE ? 0 : shadowOf(seta.getDrawable()).getCreatedFromResId();
    }

    private Activity abrir(Class<? extends Activity> classe) {
        return Robolectric.buildActivity(classe, shadowOf(mainView.get()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void permissaoRecusadaMostraErroEOkFecha() {
        MainView tela = iniciar(new Intent(), -1);
        assertEquals("versão: 2025.11.03;", textos(tela.findViewById(R.id.tvVersionApp)));
        assertEquals(tela.getString(R.string.ErroPermissoes), mensagem());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar(tela::isFinishing);
        assertTrue(tela.isFinishing());
    }

    @Test
    public void primeiraExecucaoRegistraPeloToken() {
        MainView tela = iniciar(new Intent(), 0);
        Activity token = abrir(TokenView.class);
        token.findViewById(R.id.btConfirmarToken).performClick();
        assertEquals("Informe o token.", mensagem());
        ((EditText) token.findViewById(R.id.edServidor)).setText(url);
        ((EditText) token.findViewById(R.id.edToken)).setText("X");
        respostas.put("/tokens", "[{'id_cliente':5,'controla_user':false}]");
        token.findViewById(R.id.btConfirmarToken).performClick();
        esperar(token::isFinishing);
        mainView.pause().resume();
        assertEquals(5, ParametrosDB.getInstance().getParametros().getServidor_Id_Cliente());
        assertNull(shadowOf(tela).getNextStartedActivity());
        tela.onBackPressed();
        assertTrue(shadowOf(tela).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void loginMostraUsuarioEHabilitaBotoesPorPermissao() {
        sql(true);
        MainView tela = iniciar(new Intent(), 0);
        entrar("ana", "");
        assertEquals("Informe o usuário e a senha.", mensagem());
        entrar("ana", "2");
        assertEquals("Usuário ou senha inválidos.", mensagem());
        entrar("bruno", "1");
        assertEquals("Usuário sem acesso a este módulo.", mensagem());
        entrar("ana", "1");
        assertEquals("USUÁRIO: Ana;Menu;", textos(tela, R.id.navUsuario));
        assertEquals(0.2f, tela.findViewById(R.id.btTabelaPreco).getAlpha(), 0);
        assertEquals(1f, tela.findViewById(R.id.btCatalogo).getAlpha(), 0);
    }

    @Test
    public void painelMostraTotaisDoVendedorContagensEListas() {
        String atual = "'" + ConsultaMesDB.getPrimeiroDiaMesAtual() + "'", anterior = "'" + ConsultaMesDB.getUltimoDiaMesAnterior() + "'";
        sql(true, "INSERT INTO pedido (fk_vendedor, data, total) VALUES (7, " + atual + ", 1234.5), (8, " + atual + ", 5), (8, " + anterior + ", 30)",
                "INSERT INTO produto (descricao, data_cadastro) VALUES ('Café', " + atual + "), ('Sal', " + anterior + "), ('Arroz', " + anterior + ")",
                "INSERT INTO cliente (data_cadastro) VALUES (" + atual + "), (" + anterior + ")",
                "INSERT INTO promocao VALUES (1, 'Leve 3', 10, '2000-01-01', '2999-12-31'), (2, 'Vencida', 5, '2000-01-01', '2000-12-31')");
        MainView tela = logar(new Intent());
        NumberFormat real = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
        assertEquals(real.format(1234.5) + ";" + real.format(30) + ";", textos(tela, R.id.tvVendasTotal));
        assertEquals("1;2;", textos(tela, R.id.tvProdutosNovosAtual));
        assertEquals(R.drawable.ic_arrow_red_up, seta(tela, R.id.imgIndicadorVendas));
        assertEquals(R.drawable.ic_arrow_green_down, seta(tela, R.id.imgIndicadorProdutos));
        assertEquals(0, seta(tela, R.id.imgIndicadorClientes));
        assertTrue(textos(tela.findViewById(R.id.containerUltimaVenda)).contains(" - 1234.5;"));
        assertEquals("Leve 3 - 10.0%;", textos(tela.findViewById(R.id.containerUltimaPromocao)));
        assertEquals("Café;", textos(tela.findViewById(R.id.containerProdutosNovos)));
    }

    @Test
    public void botaoAbreSuaTelaEPedidoEmDigitacaoMostraIndicador() {
        sql(false, "INSERT INTO pedido (status) VALUES ('D')", "INSERT INTO produto (descricao, preco) VALUES ('Café', 18.9)");
        MainView tela = iniciar(new Intent(), 0);
        assertEquals("Pedidos de venda;Pedido aberto;", textos(tela, R.id.btConsultaPedidoVenda));
        assertEquals("Catálogo;", textos(tela, R.id.btCatalogo));
        tela.findViewById(R.id.btTabelaPreco).performClick();
        assertEquals("Café - 18.9 - 1;", textos(abrir(TabelaPrecoView.class).findViewById(android.R.id.content)));
    }

    @Test
    public void menuDeNavegacaoPorPermissaoELogoutPedeLoginDeNovo() {
        sql(true);
        MainView tela = logar(new Intent());
        tela.findViewById(R.id.btMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertFalse(menu.getMenu().findItem(R.id.btTabelaPreco).isVisible());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.btConsultaCliente));
        Activity clientes = abrir(ClienteConsultaView.class);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_Logout));
        assertTrue(clientes.isFinishing());
        assertNotSame(login, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void telaPendenteAbreDepoisDoLogin() {
        sql(true);
        logar(new Intent().putExtra("activity_pendente", ClienteConsultaView.class.getName()));
        assertTrue(abrir(ClienteConsultaView.class) instanceof ClienteConsultaView);
    }

    @Test
    public void configuracaoDoServidorEhSalvaERecarregaOControleDeAcesso() {
        sql(false);
        respostas.put("/dispositivos/1", "{'controla_user':true}");
        iniciar(new Intent(), 0);
        esperar(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ParametrosDB.getInstance().LoadParametros(app).isControla_user());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void erroNaConfiguracaoMostraMensagemEDeixaDeUsarAConfiguracaoDoServidor() {
        sql(false);
        respostas.clear();
        iniciar(new Intent(), 0);
        esperar(() -> !mensagem().isEmpty());
        assertTrue(mensagem().startsWith("O servidor respondeu 404"));
        assertFalse(ParametrosDB.getInstance().getParametros().isUsaConfigServidor());
    }

    @Test
    public void replicacaoGravaAsTabelasDoServidor() {
        sql(false);
        respostas.put("/cliente", "[{'id':3,'nome':'Mercado','data_cadastro':null}]");
        iniciar(new Intent(), 0);
        esperar(() -> !BancoDados.linhas("SELECT * FROM cliente").isEmpty());
        assertEquals("[3 - Mercado - null]", BancoDados.linhas("SELECT * FROM cliente").toString());
    }

    @Test
    public void versaoMenorQueAMinimaMostraAviso() {
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        sql(false);
        respostas.put("/versao", "{'minima':'2025.12.1'}");
        iniciar(new Intent(), 0);
        esperar(() -> !mensagem().isEmpty());
        assertTrue(mensagem().startsWith("A versão 2025.11.03 do aplicativo está desatualizada"));
    }

    @Test
    public void depoisDoLoginUsoDoTerminalRecusadoEhMostradoEAvisosViramNotificacoes() {
        sql(true);
        respostas.put("/licenca", "{'liberado':false,'mensagem':'Recusado'}");
        respostas.put("/notificacoes", "[{'id':1,'titulo':'Oi','mensagem':'Tabela nova'},{'id':2,'titulo':'A','mensagem':'B'}]");
        logar(new Intent());
        ShadowNotificationManager notificacoes = shadowOf(app.getSystemService(NotificationManager.class));
        esperar(() -> notificacoes.size() == 2 && mensagem().equals("Recusado"));
        assertEquals("Tabela nova", shadowOf(notificacoes.getNotification(1)).getContentText().toString());
        assertEquals("Recusado", mensagem());
    }
}
