/*
 * Drives MainView under Robolectric against a MockWebServer that answers from the respostas map,
 * with the database seeded by sql(). A test seeds data and replies, calls iniciar to build the
 * screen and answer its permission request, and logs in with entrar. It then checks text through
 * textos and the newest alert through mensagem. ApiClient works on real threads, so esperar pumps
 * the main looper until a condition holds.
 */
package br.com.syrotix.view_vendasExternas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.text.NumberFormat;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import br.com.syrotix.view.*;
import futura.android.br.R;
import genericFutura.bd.BancoDados;
import genericFutura.bd.ConsultaMesDB;
import genericFutura.bd.cadastro.ParametrosDB;
import genericFutura.model.geral.Parametros;
import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class MainViewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // Caminho sem a query -> resposta; o resto responde 404
    private final Map<String, String> respostas = new HashMap<>();
    private final MockWebServer servidor = new MockWebServer();
    /**
     * Every Parametros saved by sql() points here, so all app requests reach the mock server.
     */
    private final String url = "http://localhost:" + servidor.getPort();
    private ActivityController<MainView> mainView;
    private Dialog login;

    {
        // Matched paths return the stored body with status 200; a 404 becomes ApiClient's "O
        // servidor respondeu 404" error.
        servidor.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest pedido) {
                String corpo = respostas.get(pedido.getRequestUrl().encodedPath());
                return corpo == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(corpo);
            }
        });
    }

    /**
     * Saves settings with id_cliente 1 and the mock url, and answers /dispositivos/1 with the same
     * controla_user. It also adds user 1, whose 'ana' and '1' are the login that succeeds in
     * entrar, with three modules. Extra commands run afterwards, in order.
     */
    private void sql(boolean controlaUser, String... comandos) {
        new Parametros(1, url, controlaUser).Save(true);
        // The JSON uses single quotes, which org.json accepts.
        respostas.put("/dispositivos/1", "{'controla_user':" + controlaUser + "}");
        // The last value, 7, matches fk_vendedor 7 in loginEPainelDoVendedor, whose order gives
        // the expected total.
        BancoDados.db().execSQL("INSERT INTO usuario VALUES (1, 'Ana', 'ana', '1', 7)");
        BancoDados.db().execSQL("INSERT INTO usuario_modulo (fk_usuario, modulo) VALUES (1, 'FUTURA_MOBILE'), (1, 'CATALOGO'), (1, 'CLIENTE')");
        for (String comando : comandos) {
            BancoDados.db().execSQL(comando);
        }
    }

    MainView iniciar(Intent intent, int resultado) {
        mainView = Robolectric.buildActivity(MainView.class, intent).setup();
        // Throws if MainView made no permission request during setup.
        String[] permissoes = shadowOf(mainView.get()).getLastRequestedPermission().requestedPermissions;
        // Drops the first activity MainView started, so abrir and Inicio see the ones after it.
        shadowOf(mainView.get()).getNextStartedActivity();
        int[] resultados = new int[permissoes.length];
        // Only the first permission gets resultado. The rest stay 0, which is PERMISSION_GRANTED,
        // so -1 denies just the first.
        resultados[0] = resultado;
        mainView.get().onRequestPermissionsResult(1, permissoes, resultados);
        mainView.pause().resume();
        // An always-true condition makes this a single idle pass over the tasks already posted.
        esperar(() -> true);
        // Whatever dialog is newest at this point is kept as the login dialog for entrar and for
        // the logout check.
        login = ShadowDialog.getLatestDialog();
        return mainView.get();
    }

    MainView iniciar() {
        return iniciar(new Intent(), 0);
    }

    private void entrar(String usuario, String senha) {
        ((EditText) login.findViewById(R.id.edUsuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.edSenha)).setText(senha);
        login.findViewById(R.id.btEntrar).performClick();
        esperar(() -> true);
    }

    private void esperar(BooleanSupplier condicao) {
        // Runs at most 250 rounds of idle plus a 20 ms sleep, about 5 seconds. A timeout returns
        // silently, and the caller's assertion reports it.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) {
                return;
            }
            LockSupport.parkNanos(20000000);
        }
    }

    private String mensagem() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returning an empty string when no alert exists keeps the startsWith, equals and isEmpty
        // checks from throwing. The newest alert may be one from an earlier step.
        return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    /**
     * Walks the tree depth first. Each TextView adds its text, or its hint when the text is empty
     * and a hint exists, followed by ';'. Other views add only their children's text, and an empty
     * TextView without a hint adds a bare ';'.
     */
    static String textos(View view) {
        TextView texto = view instanceof TextView ? (TextView) view : null;
        String textos = texto == null ? "" : (texto.length() > 0 || texto.getHint() == null ? texto.getText() : texto.getHint()) + ";";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textos += textos(((ViewGroup) view).getChildAt(i));
        }
        return textos;
    }

    private String textos(int id) {
        // Taking the parent pulls in sibling texts, for example the formatted total plus '0;' for
        // tvVendasTotal.
        return textos((View) mainView.get().findViewById(id).getParent());
    }

    private Activity abrir(Class<? extends Activity> classe) {
        return Robolectric.buildActivity(classe, shadowOf(mainView.get()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void permissaoRecusadaFechaATela() {
        MainView tela = iniciar(new Intent(), -1);
        assertEquals("versão: 2025.11.03;", textos(tela.findViewById(R.id.tvVersionApp)));
        assertEquals(tela.getString(R.string.ErroPermissoes), mensagem());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar(tela::isFinishing);
        assertTrue(tela.isFinishing());
    }

    @Test
    public void primeiraExecucaoPeloTokenEErroNaConfiguracao() {
        MainView tela = iniciar();
        Activity token = abrir(TokenView.class);
        token.findViewById(R.id.btConfirmarToken).performClick();
        assertEquals("Informe o token.", mensagem());
        ((EditText) token.findViewById(R.id.edServidor)).setText(url);
        ((EditText) token.findViewById(R.id.edToken)).setText("X");
        // The token reply gives id_cliente 5 and no /dispositivos path is registered. The
        // configuration request therefore gets 404, and usaConfigServidor is expected to be off.
        respostas.put("/tokens", "[{'id_cliente':5,'controla_user':false}]");
        token.findViewById(R.id.btConfirmarToken).performClick();
        esperar(token::isFinishing);
        mainView.pause().resume();
        assertEquals(5, ParametrosDB.getInstance().getParametros().getServidor_Id_Cliente());
        esperar(() -> mensagem().startsWith("O servidor respondeu 404"));
        assertFalse(ParametrosDB.getInstance().getParametros().isUsaConfigServidor());
        tela.onBackPressed();
        assertTrue(shadowOf(tela).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void loginEPainelDoVendedor() {
        // Dates come from ConsultaMesDB, so the rows fall in the current and previous month
        // whenever the test runs.
        String atual = ConsultaMesDB.getPrimeiroDiaMesAtual(), anterior = ConsultaMesDB.getUltimoDiaMesAnterior();
        // Only vendedor 7's current-month order should count. Vendedor 8's rows and the promotion
        // whose end date has passed are expected to stay out.
        sql(true, "INSERT INTO pedido (fk_vendedor, data, total) VALUES (7, '" + atual + "', 1234.5), (8, '" + atual + "', 5), (8, '" + anterior + "', 30)",
                "INSERT INTO produto VALUES (1, 'Café', 0, '" + atual + "'), (2, 'Sal', 0, '" + anterior + "'), (3, 'Sal', 0, '" + anterior + "')",
                "INSERT INTO promocao VALUES (1, 'Leve 3', 10, '2000-01-01', '2999-12-31'), (2, 'Vencida', 5, '2000-01-01', '2000-12-31')");
        MainView tela = iniciar();
        entrar("ana", "2");
        assertEquals("Usuário ou senha inválidos.", mensagem());
        entrar("ana", "1");
        assertEquals("USUÁRIO: Ana;Menu;", textos(R.id.navUsuario));
        assertEquals(0.2f, tela.findViewById(R.id.btTabelaPreco).getAlpha(), 0);

        // The pt-BR currency format builds the expected total without hard-coding separators or
        // the currency symbol.
        NumberFormat real = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
        assertEquals(real.format(1234.5) + ";0;", textos(R.id.tvVendasTotal));
        // One product dated this month and two dated last month give '1;2;'.
        assertEquals("1;2;", textos(R.id.tvProdutosNovosAtual));
        ImageView vendas = tela.findViewById(R.id.imgIndicadorVendas), produtos = tela.findViewById(R.id.imgIndicadorProdutos);
        assertEquals(R.drawable.ic_arrow_red_up, shadowOf(vendas.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_arrow_green_down, shadowOf(produtos.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, tela.findViewById(R.id.imgIndicadorClientes).getVisibility());
        assertEquals("Leve 3 - 10.0%;", textos(tela.findViewById(R.id.containerUltimaPromocao)));
        assertEquals("Café;", textos(tela.findViewById(R.id.containerProdutosNovos)));
        assertTrue(textos(tela.findViewById(R.id.containerUltimaVenda)).contains(" - 1234.5;"));
    }

    @Test
    public void botaoPedidoEmDigitacaoEVersaoMinima() {
        // Sets an installer package before start; this is the only test that registers /versao.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        respostas.put("/versao", "{'minima':'2025.12.1'}");
        // The order row sets only status 'D', and the orders button is expected to read 'Pedido
        // aberto'.
        sql(false, "INSERT INTO pedido (status) VALUES ('D')", "INSERT INTO produto (descricao, preco) VALUES ('Café', 18.9)");
        iniciar().findViewById(R.id.btTabelaPreco).performClick();
        assertEquals("Pedidos de venda;Pedido aberto;", textos(R.id.btConsultaPedidoVenda));
        assertEquals("Café - 18.9 - 1;", textos(abrir(TabelaPrecoView.class).findViewById(android.R.id.content)));
        // The version reply comes back from a background thread, so the test waits for an alert.
        // 2025.11.03 is below 2025.12.1 because of 11 against 12 in the second part.
        esperar(() -> !mensagem().isEmpty());
        assertTrue(mensagem().startsWith("A versão 2025.11.03 do aplicativo está desatualizada"));
    }

    @Test
    public void telaPendenteMenuDeNavegacaoELogout() {
        sql(true);
        iniciar(new Intent().putExtra("activity_pendente", CatalogoView.class.getName()), 0).findViewById(R.id.btMenu).performClick();
        entrar("ana", "1");
        assertEquals(CatalogoView.class.getName(), shadowOf(mainView.get()).getNextStartedActivity().getComponent().getClassName());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertFalse(menu.getMenu().findItem(R.id.btTabelaPreco).isVisible());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.btConsultaCliente));
        Activity clientes = abrir(ClienteConsultaView.class);
        // Logout is expected to finish the open client screen and to show a new login dialog other
        // than the first one.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_Logout));
        assertTrue(clientes.isFinishing());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d != login && d.isShowing() && d.findViewById(R.id.btEntrar) != null));
    }

    @Test
    public void configuracaoDoServidorEReplicacao() {
        sql(false);
        // Overrides the false reply that sql() stored, so the server reports true while the saved
        // row still says false. The reload below expects true to have been saved.
        respostas.put("/dispositivos/1", "{'controla_user':true}");
        respostas.put("/cliente", "[{'id':3,'nome':'Mercado','data_cadastro':null}]");
        iniciar();
        // Waits for a dialog and for the single client from the /cliente reply to be stored.
        esperar(() -> ShadowDialog.getLatestDialog() != null && BancoDados.linhas("SELECT * FROM cliente").size() == 1);
        assertTrue(ParametrosDB.getInstance().LoadParametros(app).isControla_user());
        assertEquals("[3 - Mercado - null]", BancoDados.linhas("SELECT * FROM cliente").toString());
    }

    @Test
    public void terminalRecusadoENotificacoes() {
        sql(true);
        // The licence reply refuses with 'Recusado', and /notificacoes returns one notification
        // with id 2. Both arrive asynchronously, so the test waits for both.
        respostas.put("/licenca", "{'liberado':false,'mensagem':'Recusado'}");
        respostas.put("/notificacoes", "[{'id':2,'titulo':'C','mensagem':'D'}]");
        iniciar();
        entrar("ana", "1");
        ShadowNotificationManager notificacoes = shadowOf(app.getSystemService(NotificationManager.class));
        esperar(() -> notificacoes.size() == 1 && mensagem().equals("Recusado"));
        assertEquals("D", shadowOf(notificacoes.getNotification(2)).getContentText().toString());
    }
}
