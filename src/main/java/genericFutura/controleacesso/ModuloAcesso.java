/*
 * Wraps a module code; access checks compare these codes as strings, not the objects themselves.
 */
package genericFutura.controleacesso;

public class ModuloAcesso {

    private final String codigo;

    public ModuloAcesso(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }
}
