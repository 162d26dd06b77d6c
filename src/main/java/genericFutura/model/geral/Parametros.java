package genericFutura.model.geral;

public class Parametros extends Dispositivo {

    private boolean usaConfigServidor = true;

    public Parametros(int id_cliente, String servidor, boolean controla_user) {
        super(id_cliente, servidor, controla_user);
    }

    public int getServidor_Id_Cliente() { return getId_cliente(); }

    public Dispositivo getInstanceDispositivo() { return this; }

    public boolean isUsaConfigServidor() { return usaConfigServidor; }

    public void setUsaConfigServidor(boolean usaConfigServidor) { this.usaConfigServidor = usaConfigServidor; }
}
