/*
 * Holds a user's name, fk_funcionario and set of module names. The fields are final, but the Set
 * is stored and returned as given, so anyone holding it can change what getModulos shows.
 */
package genericFutura.model.geral;

import java.util.Set;

public class Usuario {

    private final String nome;
    private final Integer fk_funcionario;
    private final Set<String> modulos;

    public Usuario(String nome, Integer fk_funcionario, Set<String> modulos) {
        this.nome = nome;
        this.fk_funcionario = fk_funcionario;
        this.modulos = modulos;
    }

    public String getNome() { return nome; }

    public Integer getFk_funcionario() { return fk_funcionario; }

    public Set<String> getModulos() { return modulos; }
}
