/*
 * Collects the program's endpoint addresses as string constants. Three private base prefixes are
 * joined with path suffixes, and the rest are full addresses written out as literals. Because
 * every value is a compile-time constant, Java inlines it into each class that reads it, so a
 * change here takes effect only after those classes are recompiled. Editing a base prefix changes
 * every endpoint built from it, but none of the literal ones.
 */
package com.alretia.etn;

public class UrlWebServices {
	/**
	 * Prefix for the .jsp endpoints. Each suffix is appended directly with no separator, so the
	 * prefix must keep its trailing slash.
	 */
	private final static String URL_WS_BASE = "https://www.payhub.example:8080/ServiceBridge/Servicios/";
	/**
	 * Prefix for the ETN operations below (ObtenerDestinos, ConsultarDiagrama and the rest). Their
	 * suffixes have no file extension.
	 */
	private final static String URL_WS_BASE_ETN = "https://www.payhub.example:8080/ETNWSConsumer/";
	/**
	 * In this class, only URL_WS_GET_VERSION is built from this prefix.
	 */
	private final static String URL_WS_BASE_VERSION = "https://www.payhub.example:8080/Vitamedica/";
	
	public static final String URL_WS_GET_VERSION = URL_WS_BASE_VERSION + "getVersion";
	public static final String URL_WS_USER_LOGIN = URL_WS_BASE + "adc_userLogin.jsp";
	public static final String URL_WS_USER_INSERT = URL_WS_BASE + "adc_userInsert.jsp";
	public static final String URL_WS_USER_GET = URL_WS_BASE + "adc_getUserData.jsp";
	public static final String URL_WS_USER_UPDATE = URL_WS_BASE + "adc_userUpdate.jsp";
	public static final String URL_WS_USER_UPDATE_PASS = URL_WS_BASE + "adc_userPasswordUpdate.jsp";
	public static final String URL_WS_USER_PASS_MAIL = URL_WS_BASE + "adc_userPasswordUpdateMail.jsp";
	public static final String URL_WS_PRODUCTOS_GET = URL_WS_BASE + "adc_getProducts.jsp";
	public static final String URL_WS_CARD_TYPE_GET = URL_WS_BASE + "adc_getCardType.jsp";
	public static final String URL_WS_BANKS_GET = URL_WS_BASE + "adc_getBanks.jsp";
	public static final String URL_WS_ESTADOS_GET = URL_WS_BASE + "adc_getEstados.jsp";
	public static final String URL_WS_PROVIDERS_GET = URL_WS_BASE + "adc_getProviders.jsp";
	public static final String URL_WS_EDO_CIVIL_GET = URL_WS_BASE + "adc_getEstadoCivil.jsp";
	public static final String URL_WS_PARENTESCO_GET = URL_WS_BASE + "adc_getParentesco.jsp";
	public static final String URL_WS_RECOVERY_GET = URL_WS_BASE + "adc_RecoveryUP.jsp";
	/**
	 * Both INTERJET constants are full literal addresses on another host and port, so changes to
	 * the base prefixes never reach them.
	 */
	public static final String URL_WS_INTERJET_GET = "https://www.bookingsvc.example:12345/getPNR2.aspx";
	public static final String URL_WS_INTERJET_SET_TRAN = "https://www.bookingsvc.example:12345/getInterjetTransaction.aspx";
	public static final String URL_WS_PURCHASES_INSERT = URL_WS_BASE + "adc_purchase.jsp";
	public static final String URL_WS_PURCHASES_GET = URL_WS_BASE + "adc_getUserPurchases.jsp";
	public static final String URL_WS_TENENCIA = URL_WS_BASE + "adc_purchase_tenencia.jsp";
	/**
	 * Written out in full instead of built from URL_WS_BASE, and it sits outside the Servicios
	 * path, so editing URL_WS_BASE leaves it unchanged.
	 */
	public static final String URL_WS_SECUENCIA_GET = "https://payhub.example:8080/ServiceBridge/ClienteGeneraSecuencia";
	public static final String URL_WS_COMISION_GET = URL_WS_BASE + "adc_getComision.jsp";
	public static final String URL_WS_IAVE_PASE = URL_WS_BASE + "adc_purchase_pase.jsp";
	public static final String URL_WS_PROMOTIONS_GET = URL_WS_BASE + "adc_getPromotions.jsp";
	public static final String URL_WS_IAVE_INSERT = URL_WS_BASE + "adc_purchase_iave.jsp";
    public static final String URL_WS_CONDITIONS_GET = URL_WS_BASE + "adc_getConditions.jsp";
	public static final String URL_WS_INVITA_AMIGO = URL_WS_BASE + "adc_setInvita.jsp";
	public final static String URL_WS_GET_TAG = URL_WS_BASE + "adc_getTags.jsp";
	public final static String URL_WS_SET_TAG = URL_WS_BASE + "adc_setTag.jsp";
	public final static String URL_WS_REMOVE_TAG = URL_WS_BASE + "adc_removeTag.jsp";
	public final static String URL_WS_CATEGORIAS_GET = URL_WS_BASE + "adc_getCategoris.jsp";
	/**
	 * Endpoints built on URL_WS_BASE_ETN start here; they keep the remote operation names
	 * unchanged as their suffixes.
	 */
	public final static String URL_WS_DESTINO_GET = URL_WS_BASE_ETN + "ObtenerDestinos";
	public final static String URL_WS_ORIGEN_GET = URL_WS_BASE_ETN + "ObtenerOrigenes";
	public final static String URL_WS_CORRIDAS_GET = URL_WS_BASE_ETN + "ObtenerCorridas";
	public final static String URL_WS_RESERVACION_GET = URL_WS_BASE_ETN + "ConsultarReservacion";
	public final static String URL_WS_DIAGRAMA_GET = URL_WS_BASE_ETN + "ConsultarDiagrama";
	public final static String URL_WS_ITINERARIO_GET = URL_WS_BASE_ETN + "ConsultarItinerario";
	public final static String URL_WS_CONFIRMACION_GET = URL_WS_BASE_ETN + "ConfirmacionVenta";
    public final static String URL_WS_BOLETOS_GET = URL_WS_BASE_ETN + "ConsultaBoletoEtn";
    public final static String URL_WS_OCUPACION_GET = URL_WS_BASE_ETN + "ConsultarOcupacion";
	public final static String URL_WS_GET_TIPO_RECARGA_TAG = URL_WS_BASE + "adc_getTipoRecargaTag.jsp";
    public final static String URL_WS_SET_SMS = URL_WS_BASE + "adc_setSMS.jsp";
    public final static String URL_WS_SCAN_PAY = URL_WS_BASE + "prosaScanAndPay.jsp";
    public final static String URL_WS_PURCHASE_OHL = URL_WS_BASE + "adc_purchase_ohl.jsp";
    public final static String URL_WS_PURCHASE_VITA = URL_WS_BASE + "adc_purchase_vitamedica.jsp";
    public final static String URL_WS_PURCHASE_VIAPASS = URL_WS_BASE + "adc_purchase_viapass.jsp";
	
	/**
	 * The purchase and return addresses are literals under their own path, independent of every
	 * base prefix above.
	 */
	public final static String URL_PURCHASE_ETN = "https://payhub.example:8080/ProcomETN/envio.jsp";
	public final static String URL_REGRESO_ETN = "https://payhub.example:8080/ProcomETN/regreso.jsp";
}
