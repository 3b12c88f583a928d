package br.com.jalvalor.j128;

import br.com.jalvalor.util.libs.DownloadLibsException;

/**
 * Interface para Adicao de Licencas.
 */
public class License
{

    /**
     * Adiciona licenca para o Organization ID indicado.
     * @param orgId O identificador da organizacao.
     * @param license Texto de licenca para ser adicionado.
     * @throws DownloadLibsException Caso ocorra algum problema.
     */
    public static void addLicense(String orgId, String license)
       throws DownloadLibsException
    {
        License.addLicense(orgId, license.getBytes());
    }

    /**
     * Adiciona licenca para o Organization ID indicado.
     * @param orgId O identificador da organizacao.
     * @param license Bytes da licenca para ser adicionado.
     * @throws DownloadLibsException Caso ocorra algum problema.
     */
    public static synchronized void addLicense(final String orgId, byte[] license)
       throws DownloadLibsException
    {
        br.com.jalvalor.license.License.addLicense(orgId, license);
    }

}
