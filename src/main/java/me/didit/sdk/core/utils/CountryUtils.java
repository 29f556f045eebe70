/*
 * Converts between two- and three-letter country codes, maps two-letter codes to international
 * calling codes and back, builds flag image URLs, and produces country names in the SDK's locale.
 * Conversions consult small hand-written tables first, then a fixed alpha-3 table, and only then
 * tables derived from the JDK's Locale data, so hand-written entries take priority over what
 * Locale reports. Name lookup chains string resources, a fixed English table, Locale display names
 * and finally the input itself. Flag and name lookups both send three-letter input through
 * alpha3ToAlpha2. Three derived tables are built lazily through delegate fields and then shared,
 * while the public static get...Map and getCallingCodesByLength methods rebuild a fresh copy on
 * each call.
 */
package me.didit.sdk.core.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.didit.sdk.DiditSdk;
import me.didit.sdk.R;
import me.didit.sdk.core.network.ApiConfig;

import unnamed.CollectionOperations;
import unnamed.Comparisons;
import kotlin.Pair;
import unnamed.LazyFactory;
import unnamed.MapsKt;
import unnamed.StringResources;
import unnamed.StringsKt;
import kotlin.Lazy;
import kotlin.Triple;

/**
 * Region utility. All alpha-2 <-> alpha-3 conversion, calling codes, flag asset lookup, and country names live here.
 * Flags are resolved from alpha-2 assets, never from alpha-3 directly.
 * Main responsibilities: special ISO handling, calling-code lookup, flag asset resolution, localized country names.
 */
public final class CountryUtils {
    /**
     * Single shared instance. The conversion methods are instance methods, so callers reach them
     * through it, though all data they read is held in static fields.
     */
    public static final CountryUtils INSTANCE = new CountryUtils();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private CountryUtils() {
    }

    /**
     * Hand-picked alpha-3 to alpha-2 pairs that alpha3ToAlpha2 checks before anything else, so
     * they win over the standard table and Locale data. "RKS" returns "XK" here, while the
     * standard table separately maps "XKX" to "XK", so both spellings reach the same flag and
     * name.
     */
    private static final Map<String, String> specialAlpha3ToAlpha2 = MapsKt.mapOf(
            StringResources.pair("ABK", "AB"),
            StringResources.pair("DPR", "DP"),
            StringResources.pair("TRN", "TS"),
            StringResources.pair("RKS", "XK"),
            StringResources.pair("XOM", "XM"),
            StringResources.pair("NIU", "NU"),
            StringResources.pair("LPR", "LP"),
            StringResources.pair("RSL", "XS"),
            StringResources.pair("GBD", "IO"),
            StringResources.pair("ANT", "AN")
    );

    /**
     * Reverse of the table above, checked by alpha2ToAlpha3 before Locale. It holds no IO key, so
     * alpha2ToAlpha3("IO") is answered by Locale rather than returning "GBD".
     */
    private static final Map<String, String> specialAlpha2ToAlpha3 = MapsKt.mapOf(
            StringResources.pair("AB", "ABK"),
            StringResources.pair("DP", "DPR"),
            StringResources.pair("TS", "TRN"),
            StringResources.pair("XK", "RKS"),
            StringResources.pair("XM", "XOM"),
            StringResources.pair("NU", "NIU"),
            StringResources.pair("LP", "LPR"),
            StringResources.pair("XS", "RSL"),
            StringResources.pair("AN", "ANT")
    );

    /**
     * Fixed English names keyed by both the alpha-2 and the alpha-3 spelling, used by
     * getCountryName only when no localized string resource matched. GBD appears only in its
     * three-letter form and gets its name here, because it converts to IO, which has no entry in
     * specialCountryStrings.
     */
    private static final Map<String, String> specialCountryNames = MapsKt.mapOf(
            StringResources.pair("AB", "Abkhazia"),
            StringResources.pair("ABK", "Abkhazia"),
            StringResources.pair("DP", "Donetsk People's Republic"),
            StringResources.pair("DPR", "Donetsk People's Republic"),
            StringResources.pair("TS", "Transnistria"),
            StringResources.pair("TRN", "Transnistria"),
            StringResources.pair("XK", "Kosovo"),
            StringResources.pair("RKS", "Kosovo"),
            StringResources.pair("XM", "Sovereign Military Order of Malta"),
            StringResources.pair("XOM", "Sovereign Military Order of Malta"),
            StringResources.pair("NU", "Niue"),
            StringResources.pair("NIU", "Niue"),
            StringResources.pair("LP", "Luhansk People's Republic"),
            StringResources.pair("LPR", "Luhansk People's Republic"),
            StringResources.pair("TW", "Taiwan"),
            StringResources.pair("TWN", "Taiwan"),
            StringResources.pair("XS", "Somaliland"),
            StringResources.pair("RSL", "Somaliland"),
            StringResources.pair("GBD", "British Overseas Territory")
    );

    /**
     * String resource IDs keyed by alpha-2 only. getLocalizedSpecialCountryName converts
     * three-letter input to alpha-2 before looking here, so "RKS" and "XK" both reach the same
     * resource.
     */
    private static final Map<String, Integer> specialCountryStrings = MapsKt.mapOf(
            StringResources.pair("AB", R.string.didit_countries_ab),
            StringResources.pair("DP", R.string.didit_countries_dp),
            StringResources.pair("TS", R.string.didit_countries_ts),
            StringResources.pair("XK", R.string.didit_countries_rks),
            StringResources.pair("XM", R.string.didit_countries_xom),
            StringResources.pair("NU", R.string.didit_countries_niu),
            StringResources.pair("LP", R.string.didit_countries_lpr),
            StringResources.pair("XS", R.string.didit_countries_rsl),
            StringResources.pair("TW", R.string.didit_countries_twn)
    );

    /**
     * Fixed alpha-3 to alpha-2 table consulted after the special table and before the
     * Locale-derived one, so these codes resolve without building the lazy map.
     */
    private static final Map<String, String> standardAlpha3ToAlpha2 = MapsKt.mapOf(
            StringResources.pair("AFG", "AF"), StringResources.pair("ALB", "AL"), StringResources.pair("DZA", "DZ"),
            StringResources.pair("AND", "AD"), StringResources.pair("AGO", "AO"), StringResources.pair("ARG", "AR"),
            StringResources.pair("ARM", "AM"), StringResources.pair("AUS", "AU"), StringResources.pair("AUT", "AT"),
            StringResources.pair("AZE", "AZ"), StringResources.pair("BHS", "BS"), StringResources.pair("BHR", "BH"),
            StringResources.pair("BGD", "BD"), StringResources.pair("BRB", "BB"), StringResources.pair("BLR", "BY"),
            StringResources.pair("BEL", "BE"), StringResources.pair("BLZ", "BZ"), StringResources.pair("BEN", "BJ"),
            StringResources.pair("BTN", "BT"), StringResources.pair("BOL", "BO"), StringResources.pair("BIH", "BA"),
            StringResources.pair("BWA", "BW"), StringResources.pair("BRA", "BR"), StringResources.pair("BRN", "BN"),
            StringResources.pair("BGR", "BG"), StringResources.pair("BFA", "BF"), StringResources.pair("BDI", "BI"),
            StringResources.pair("KHM", "KH"), StringResources.pair("CMR", "CM"), StringResources.pair("CAN", "CA"),
            StringResources.pair("CPV", "CV"), StringResources.pair("CAF", "CF"), StringResources.pair("TCD", "TD"),
            StringResources.pair("CHL", "CL"), StringResources.pair("CHN", "CN"), StringResources.pair("COL", "CO"),
            StringResources.pair("COM", "KM"), StringResources.pair("COG", "CG"), StringResources.pair("COD", "CD"),
            StringResources.pair("CRI", "CR"), StringResources.pair("CIV", "CI"), StringResources.pair("HRV", "HR"),
            StringResources.pair("CUB", "CU"), StringResources.pair("CYP", "CY"), StringResources.pair("CZE", "CZ"),
            StringResources.pair("DNK", "DK"), StringResources.pair("DJI", "DJ"), StringResources.pair("DMA", "DM"),
            StringResources.pair("DOM", "DO"), StringResources.pair("ECU", "EC"), StringResources.pair("EGY", "EG"),
            StringResources.pair("SLV", "SV"), StringResources.pair("GNQ", "GQ"), StringResources.pair("ERI", "ER"),
            StringResources.pair("EST", "EE"), StringResources.pair("SWZ", "SZ"), StringResources.pair("ETH", "ET"),
            StringResources.pair("FJI", "FJ"), StringResources.pair("FIN", "FI"), StringResources.pair("FRA", "FR"),
            StringResources.pair("GAB", "GA"), StringResources.pair("GMB", "GM"), StringResources.pair("GEO", "GE"),
            StringResources.pair("DEU", "DE"), StringResources.pair("GHA", "GH"), StringResources.pair("GRC", "GR"),
            StringResources.pair("GRD", "GD"), StringResources.pair("GTM", "GT"), StringResources.pair("GIN", "GN"),
            StringResources.pair("GNB", "GW"), StringResources.pair("GUY", "GY"), StringResources.pair("HTI", "HT"),
            StringResources.pair("HND", "HN"), StringResources.pair("HKG", "HK"), StringResources.pair("HUN", "HU"),
            StringResources.pair("ISL", "IS"), StringResources.pair("IND", "IN"), StringResources.pair("IDN", "ID"),
            StringResources.pair("IRN", "IR"), StringResources.pair("IRQ", "IQ"), StringResources.pair("IRL", "IE"),
            StringResources.pair("ISR", "IL"), StringResources.pair("ITA", "IT"), StringResources.pair("JAM", "JM"),
            StringResources.pair("JPN", "JP"), StringResources.pair("JOR", "JO"), StringResources.pair("KAZ", "KZ"),
            StringResources.pair("KEN", "KE"), StringResources.pair("KIR", "KI"), StringResources.pair("PRK", "KP"),
            StringResources.pair("KOR", "KR"), StringResources.pair("KWT", "KW"), StringResources.pair("KGZ", "KG"),
            StringResources.pair("LAO", "LA"), StringResources.pair("LVA", "LV"), StringResources.pair("LBN", "LB"),
            StringResources.pair("LSO", "LS"), StringResources.pair("LBR", "LR"), StringResources.pair("LBY", "LY"),
            StringResources.pair("LIE", "LI"), StringResources.pair("LTU", "LT"), StringResources.pair("LUX", "LU"),
            StringResources.pair("MAC", "MO"), StringResources.pair("MDG", "MG"), StringResources.pair("MWI", "MW"),
            StringResources.pair("MYS", "MY"), StringResources.pair("MDV", "MV"), StringResources.pair("MLI", "ML"),
            StringResources.pair("MLT", "MT"), StringResources.pair("MHL", "MH"), StringResources.pair("MRT", "MR"),
            StringResources.pair("MUS", "MU"), StringResources.pair("MEX", "MX"), StringResources.pair("FSM", "FM"),
            StringResources.pair("MDA", "MD"), StringResources.pair("MCO", "MC"), StringResources.pair("MNG", "MN"),
            StringResources.pair("MNE", "ME"), StringResources.pair("MAR", "MA"), StringResources.pair("MOZ", "MZ"),
            StringResources.pair("MMR", "MM"), StringResources.pair("NAM", "NA"), StringResources.pair("NRU", "NR"),
            StringResources.pair("NPL", "NP"), StringResources.pair("NLD", "NL"), StringResources.pair("NZL", "NZ"),
            StringResources.pair("NIC", "NI"), StringResources.pair("NER", "NE"), StringResources.pair("NGA", "NG"),
            StringResources.pair("MKD", "MK"), StringResources.pair("NOR", "NO"), StringResources.pair("OMN", "OM"),
            StringResources.pair("PAK", "PK"), StringResources.pair("PLW", "PW"), StringResources.pair("PSE", "PS"),
            StringResources.pair("PAN", "PA"), StringResources.pair("PNG", "PG"), StringResources.pair("PRY", "PY"),
            StringResources.pair("PER", "PE"), StringResources.pair("PHL", "PH"), StringResources.pair("POL", "PL"),
            StringResources.pair("PRT", "PT"), StringResources.pair("QAT", "QA"), StringResources.pair("ROU", "RO"),
            StringResources.pair("RUS", "RU"), StringResources.pair("RWA", "RW"), StringResources.pair("KNA", "KN"),
            StringResources.pair("LCA", "LC"), StringResources.pair("VCT", "VC"), StringResources.pair("WSM", "WS"),
            StringResources.pair("SMR", "SM"), StringResources.pair("STP", "ST"), StringResources.pair("SAU", "SA"),
            StringResources.pair("SEN", "SN"), StringResources.pair("SRB", "RS"), StringResources.pair("SYC", "SC"),
            StringResources.pair("SLE", "SL"), StringResources.pair("SGP", "SG"), StringResources.pair("SVK", "SK"),
            StringResources.pair("SVN", "SI"), StringResources.pair("SLB", "SB"), StringResources.pair("SOM", "SO"),
            StringResources.pair("ZAF", "ZA"), StringResources.pair("SSD", "SS"), StringResources.pair("ESP", "ES"),
            StringResources.pair("LKA", "LK"), StringResources.pair("SDN", "SD"), StringResources.pair("SUR", "SR"),
            StringResources.pair("SWE", "SE"), StringResources.pair("CHE", "CH"), StringResources.pair("SYR", "SY"),
            StringResources.pair("TWN", "TW"), StringResources.pair("TJK", "TJ"), StringResources.pair("TZA", "TZ"),
            StringResources.pair("THA", "TH"), StringResources.pair("TLS", "TL"), StringResources.pair("TGO", "TG"),
            StringResources.pair("TON", "TO"), StringResources.pair("TTO", "TT"), StringResources.pair("TUN", "TN"),
            StringResources.pair("TUR", "TR"), StringResources.pair("TKM", "TM"), StringResources.pair("TUV", "TV"),
            StringResources.pair("UGA", "UG"), StringResources.pair("UKR", "UA"), StringResources.pair("ARE", "AE"),
            StringResources.pair("GBR", "GB"), StringResources.pair("USA", "US"), StringResources.pair("URY", "UY"),
            StringResources.pair("UZB", "UZ"), StringResources.pair("VUT", "VU"), StringResources.pair("VAT", "VA"),
            StringResources.pair("VEN", "VE"), StringResources.pair("VNM", "VN"), StringResources.pair("YEM", "YE"),
            StringResources.pair("ZMB", "ZM"), StringResources.pair("ZWE", "ZW"),
            StringResources.pair("ABW", "AW"), StringResources.pair("AIA", "AI"), StringResources.pair("ALA", "AX"),
            StringResources.pair("BES", "BQ"), StringResources.pair("BMU", "BM"), StringResources.pair("CUW", "CW"),
            StringResources.pair("FRO", "FO"), StringResources.pair("GGY", "GG"), StringResources.pair("GIB", "GI"),
            StringResources.pair("GUM", "GU"), StringResources.pair("IMN", "IM"), StringResources.pair("JEY", "JE"),
            StringResources.pair("MAF", "MF"), StringResources.pair("MSR", "MS"), StringResources.pair("PRI", "PR"),
            StringResources.pair("PYF", "PF"), StringResources.pair("SHN", "SH"), StringResources.pair("SXM", "SX"),
            StringResources.pair("VIR", "VI"), StringResources.pair("XKX", "XK"), StringResources.pair("ATG", "AG"),
            StringResources.pair("CYM", "KY"), StringResources.pair("TCA", "TC"), StringResources.pair("VGB", "VG")
    );

    /**
     * Alpha-3 to alpha-2 map derived from Locale data. buildIso3ToAlpha2 runs on the first
     * alpha3ToAlpha2 call that misses both fixed tables, and the same map is reused afterwards.
     */
    private static final Lazy iso3ToAlpha2Delegate = LazyFactory.create(CountryUtils::buildIso3ToAlpha2);
    /**
     * Alpha-2 code to calling code, stored without a leading plus sign. Several countries share a
     * value: US, CA, DO, JM and others map to "1", RU and KZ to "7", and GB, GG, IM and JE to
     * "44". Reversing this map therefore loses countries; see buildReverseCallingCodes.
     */
    private static final Map<String, String> callingCodes = MapsKt.mapOf(
            StringResources.pair("US", "1"), StringResources.pair("CA", "1"), StringResources.pair("GB", "44"),
            StringResources.pair("DE", "49"), StringResources.pair("FR", "33"), StringResources.pair("ES", "34"),
            StringResources.pair("IT", "39"), StringResources.pair("PT", "351"), StringResources.pair("NL", "31"),
            StringResources.pair("BE", "32"), StringResources.pair("AT", "43"), StringResources.pair("CH", "41"),
            StringResources.pair("SE", "46"), StringResources.pair("NO", "47"), StringResources.pair("DK", "45"),
            StringResources.pair("FI", "358"), StringResources.pair("IE", "353"), StringResources.pair("PL", "48"),
            StringResources.pair("CZ", "420"), StringResources.pair("SK", "421"), StringResources.pair("HU", "36"),
            StringResources.pair("RO", "40"), StringResources.pair("BG", "359"), StringResources.pair("HR", "385"),
            StringResources.pair("SI", "386"), StringResources.pair("RS", "381"), StringResources.pair("BA", "387"),
            StringResources.pair("ME", "382"), StringResources.pair("MK", "389"), StringResources.pair("AL", "355"),
            StringResources.pair("GR", "30"), StringResources.pair("CY", "357"), StringResources.pair("MT", "356"),
            StringResources.pair("LU", "352"), StringResources.pair("IS", "354"), StringResources.pair("LT", "370"),
            StringResources.pair("LV", "371"), StringResources.pair("EE", "372"), StringResources.pair("UA", "380"),
            StringResources.pair("BY", "375"), StringResources.pair("MD", "373"), StringResources.pair("RU", "7"),
            StringResources.pair("TR", "90"), StringResources.pair("IL", "972"), StringResources.pair("IR", "98"),
            StringResources.pair("SA", "966"), StringResources.pair("AE", "971"), StringResources.pair("QA", "974"),
            StringResources.pair("KW", "965"), StringResources.pair("BH", "973"), StringResources.pair("OM", "968"),
            StringResources.pair("JO", "962"), StringResources.pair("LB", "961"), StringResources.pair("IQ", "964"),
            StringResources.pair("SY", "963"), StringResources.pair("PS", "970"), StringResources.pair("YE", "967"),
            StringResources.pair("EG", "20"), StringResources.pair("MA", "212"), StringResources.pair("DZ", "213"),
            StringResources.pair("TN", "216"), StringResources.pair("LY", "218"), StringResources.pair("SD", "249"),
            StringResources.pair("ZA", "27"), StringResources.pair("NG", "234"), StringResources.pair("GH", "233"),
            StringResources.pair("KE", "254"), StringResources.pair("TZ", "255"), StringResources.pair("UG", "256"),
            StringResources.pair("ET", "251"), StringResources.pair("SN", "221"), StringResources.pair("CI", "225"),
            StringResources.pair("CM", "237"), StringResources.pair("CD", "243"), StringResources.pair("AO", "244"),
            StringResources.pair("MZ", "258"), StringResources.pair("MG", "261"), StringResources.pair("RW", "250"),
            StringResources.pair("ZW", "263"), StringResources.pair("ZM", "260"), StringResources.pair("BW", "267"),
            StringResources.pair("NA", "264"), StringResources.pair("MU", "230"), StringResources.pair("IN", "91"),
            StringResources.pair("PK", "92"), StringResources.pair("BD", "880"), StringResources.pair("LK", "94"),
            StringResources.pair("NP", "977"), StringResources.pair("AF", "93"), StringResources.pair("CN", "86"),
            StringResources.pair("JP", "81"), StringResources.pair("KR", "82"), StringResources.pair("TW", "886"),
            StringResources.pair("HK", "852"), StringResources.pair("MO", "853"), StringResources.pair("SG", "65"),
            StringResources.pair("MY", "60"), StringResources.pair("TH", "66"), StringResources.pair("VN", "84"),
            StringResources.pair("PH", "63"), StringResources.pair("ID", "62"), StringResources.pair("KH", "855"),
            StringResources.pair("LA", "856"), StringResources.pair("MM", "95"), StringResources.pair("MN", "976"),
            StringResources.pair("AU", "61"), StringResources.pair("NZ", "64"), StringResources.pair("BR", "55"),
            StringResources.pair("MX", "52"), StringResources.pair("AR", "54"), StringResources.pair("CL", "56"),
            StringResources.pair("CO", "57"), StringResources.pair("PE", "51"), StringResources.pair("VE", "58"),
            StringResources.pair("EC", "593"), StringResources.pair("BO", "591"), StringResources.pair("PY", "595"),
            StringResources.pair("UY", "598"), StringResources.pair("CR", "506"), StringResources.pair("PA", "507"),
            StringResources.pair("GT", "502"), StringResources.pair("HN", "504"), StringResources.pair("SV", "503"),
            StringResources.pair("NI", "505"), StringResources.pair("CU", "53"), StringResources.pair("DO", "1"),
            StringResources.pair("HT", "509"), StringResources.pair("JM", "1"), StringResources.pair("TT", "1"),
            StringResources.pair("GY", "592"), StringResources.pair("SR", "597"), StringResources.pair("BZ", "501"),
            StringResources.pair("GE", "995"), StringResources.pair("AM", "374"), StringResources.pair("AZ", "994"),
            StringResources.pair("KZ", "7"), StringResources.pair("UZ", "998"), StringResources.pair("TM", "993"),
            StringResources.pair("TJ", "992"), StringResources.pair("KG", "996"), StringResources.pair("AD", "376"),
            StringResources.pair("MV", "960"), StringResources.pair("BT", "975"), StringResources.pair("SO", "252"),
            StringResources.pair("DJ", "253"), StringResources.pair("ER", "291"), StringResources.pair("GM", "220"),
            StringResources.pair("ML", "223"), StringResources.pair("GN", "224"), StringResources.pair("BF", "226"),
            StringResources.pair("NE", "227"), StringResources.pair("TG", "228"), StringResources.pair("BJ", "229"),
            StringResources.pair("LR", "231"), StringResources.pair("SL", "232"), StringResources.pair("GQ", "240"),
            StringResources.pair("GA", "241"), StringResources.pair("CG", "242"), StringResources.pair("GW", "245"),
            StringResources.pair("CV", "238"), StringResources.pair("ST", "239"), StringResources.pair("SC", "248"),
            StringResources.pair("BI", "257"), StringResources.pair("MW", "265"), StringResources.pair("LS", "266"),
            StringResources.pair("SZ", "268"), StringResources.pair("KM", "269"), StringResources.pair("CW", "599"),
            StringResources.pair("AG", "1"), StringResources.pair("AI", "1"), StringResources.pair("AQ", "672"),
            StringResources.pair("AS", "1"), StringResources.pair("AW", "297"), StringResources.pair("AX", "358"),
            StringResources.pair("BB", "1"), StringResources.pair("BM", "1"), StringResources.pair("BN", "673"),
            StringResources.pair("BQ", "599"), StringResources.pair("BS", "1"), StringResources.pair("CF", "236"),
            StringResources.pair("CK", "682"), StringResources.pair("CX", "61"), StringResources.pair("DM", "1"),
            StringResources.pair("FJ", "679"), StringResources.pair("FK", "500"), StringResources.pair("FM", "691"),
            StringResources.pair("FO", "298"), StringResources.pair("GD", "1"), StringResources.pair("GF", "594"),
            StringResources.pair("GG", "44"), StringResources.pair("GI", "350"), StringResources.pair("GL", "299"),
            StringResources.pair("GP", "590"), StringResources.pair("GU", "1"), StringResources.pair("HM", "672"),
            StringResources.pair("IM", "44"), StringResources.pair("IO", "246"), StringResources.pair("JE", "44"),
            StringResources.pair("KI", "686"), StringResources.pair("KN", "1"), StringResources.pair("KP", "850"),
            StringResources.pair("KY", "1"), StringResources.pair("LC", "1"), StringResources.pair("LI", "423"),
            StringResources.pair("MC", "377"), StringResources.pair("MH", "692"), StringResources.pair("MP", "1"),
            StringResources.pair("MQ", "596"), StringResources.pair("MR", "222"), StringResources.pair("MS", "1"),
            StringResources.pair("NC", "687"), StringResources.pair("NR", "674"), StringResources.pair("NU", "683"),
            StringResources.pair("PF", "689"), StringResources.pair("PG", "675"), StringResources.pair("PM", "508"),
            StringResources.pair("PN", "64"), StringResources.pair("PR", "1"), StringResources.pair("PW", "680"),
            StringResources.pair("RE", "262"), StringResources.pair("SB", "677"), StringResources.pair("SH", "290"),
            StringResources.pair("SM", "378"), StringResources.pair("SS", "211"), StringResources.pair("SX", "1"),
            StringResources.pair("TC", "1"), StringResources.pair("TD", "235"), StringResources.pair("TF", "262"),
            StringResources.pair("TK", "690"), StringResources.pair("TL", "670"), StringResources.pair("TO", "676"),
            StringResources.pair("TV", "688"), StringResources.pair("VA", "39"), StringResources.pair("VC", "1"),
            StringResources.pair("VG", "1"), StringResources.pair("VI", "1"), StringResources.pair("VU", "678"),
            StringResources.pair("WF", "681"), StringResources.pair("WS", "685"), StringResources.pair("XK", "383"),
            StringResources.pair("YT", "262")
    );

    /**
     * Lazily built calling-code to alpha-2 map, read by callingCodeToAlpha2.
     */
    private static final Lazy reverseCallingCodesDelegate = LazyFactory.create(CountryUtils::buildReverseCallingCodes);

    /**
     * Lazily built, de-duplicated list of calling codes ordered longest first, returned by
     * getAllCallingCodes.
     */
    private static final Lazy allCallingCodesDelegate = LazyFactory.create(CountryUtils::buildAllCallingCodes);

    /**
     * Builds a new reverse map on each call instead of returning the cached one behind
     * reverseCallingCodesDelegate. The result is a separate LinkedHashMap, so changing it does not
     * affect callingCodeToAlpha2.
     */
    public static Map getReverseCallingCodesMap() {
        return buildReverseCallingCodes();
    }

    /**
     * Takes the distinct calling-code values, so "1" appears once however many countries share it,
     * then sorts them by string length, longest first.
     */
    private static List<String> buildAllCallingCodes() {
        Iterable<String> codes = (Iterable) CollectionOperations.distinct((Iterable) callingCodes.values());

        // Longest calling codes first
        Comparator<String> comparison = new Comparator<String>() {
            @Override
            public final int compare(String a, String b) {
                // The arguments are swapped (b before a) to reverse the order. Comparing a = "351"
                // with b = "44" gives Integer 2 compared to 3, a negative result, so "351" sorts
                // before "44".
                int checkNaturalOrder = Integer.valueOf(b.length()).compareTo(a.length());
                return checkNaturalOrder;
            }
        };
        List<String> sorted = CollectionOperations.sortedWith(codes, comparison);
        return sorted;
    }

    /**
     * Recomputes the sorted list on every call; getAllCallingCodes returns the cached copy
     * instead.
     */
    public static List getCallingCodesByLength() {
        return buildAllCallingCodes();
    }

    /**
     * Runs the full Locale scan on every call rather than reading the lazy iso3ToAlpha2Delegate.
     */
    public static Map getIso3ToAlpha2Map() {
        return buildIso3ToAlpha2();
    }

    /**
     * The first access triggers buildIso3ToAlpha2, and later calls return the same map.
     */
    private final Map<String, String> getIso3ToAlpha2() {
        Map<String, String> value = (Map) iso3ToAlpha2Delegate.getValue();
        return value;
    }

    /**
     * Returns a name from the SDK's string resources, resolved in the SDK locale rather than the
     * device locale. Returns null when the code has no resource or no application context is
     * available. It expects an already upper-cased code, which is what getCountryName passes.
     */
    private final String getLocalizedSpecialCountryName(String code) {
        // Three-letter input is converted first because specialCountryStrings is keyed by alpha-2;
        // "TWN" becomes "TW" through the standard table. Input of any other length is used as is.
        String resolvedAlpha2 = code.length() == 3 ? alpha3ToAlpha2(code) : code;
        // An unknown three-letter code has no alpha-2 form and therefore no resource.
        if (resolvedAlpha2 == null) {
            return null;
        }

        Integer res = specialCountryStrings.get(resolvedAlpha2);
        if ((res != null ? res : null) == null) {
            return null;
        }
        int resId = res != null ? res : 0;
        DiditSdk sdkInstance = DiditSdk.INSTANCE;

        // Without a context no resource can be read, so getCountryName falls back to the fixed
        // English names.
        Context context = sdkInstance.getApplicationContext$sdk_core_release();
        if (context == null) {
            return null;
        }

        // Copies the current configuration and overrides only its locale, so getString resolves in
        // the SDK's chosen language. The application context and its own configuration are left
        // unchanged because a copy is used.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(sdkInstance.getSdkLocale$sdk_core_release());
        Context localizedContext = context.createConfigurationContext(config);
        return localizedContext.getString(resId);
    }

    /**
     * The first access triggers buildReverseCallingCodes, and later calls share the result.
     */
    private final Map<String, String> getReverseCallingCodes() {
        Map<String, String> value = (Map) reverseCallingCodesDelegate.getValue();
        return value;
    }

    /**
     * Builds a map from upper-case alpha-3 codes to alpha-2 codes from the JDK's ISO country list.
     */
    private static final Map buildIso3ToAlpha2() {
        // Locale.getISOCountries lists the two-letter region codes the JDK knows; each one is
        // turned into an (alpha-3, alpha-2) pair.
        String[] isoCountryCodes = Locale.getISOCountries();
        // getClass calls here and throughout the class throw NullPointerException on a null value
        // and otherwise have no effect.
        isoCountryCodes.getClass();

        ArrayList<Pair> entries = new ArrayList<>();
        for (Object next : isoCountryCodes) {
            Pair result = null;
            String countryCode = (String) next;

            try {
                // getISO3Country throws MissingResourceException when the JDK has no three-letter
                // code for a region. The catch below then drops only that entry instead of
                // aborting the whole build.
                Locale locale = new Locale("", countryCode);
                String iso3 = locale.getISO3Country();
                iso3.getClass();
                // An empty result also means there is no alpha-3 code, so that region is left out.
                if (iso3.length() > 0) {
                    // Both sides are upper-cased with Locale.ROOT so the keys match the
                    // upper-cased input that alpha3ToAlpha2 looks up. A default locale such as
                    // Turkish would otherwise change how the letter i is cased.
                    iso3 = iso3.toUpperCase(Locale.ROOT);
                    iso3.getClass();
                    countryCode.getClass();
                    String alpha2 = countryCode.toUpperCase(Locale.ROOT);
                    alpha2.getClass();
                    result = new Pair(iso3, alpha2);
                }
            } catch (Exception e) {
            }

            if (result != null) {
                entries.add(result);
            }
        }
        // Regions without a usable three-letter code are absent, so alpha3ToAlpha2 returns null
        // for them.
        return MapsKt.toMap(entries);
    }

    /**
     * Inverts callingCodes. When several countries share a code, only the first country met while
     * iterating callingCodes is kept, because the containsKey check skips later ones. As a result,
     * "1" maps to a single country and the others sharing it can't be found this way.
     */
    private static final Map buildReverseCallingCodes() {
        Map result = new LinkedHashMap();
        for (Map.Entry<String, String> entry : callingCodes.entrySet()) {
            String country = entry.getKey();
            String code = entry.getValue();
            if (!result.containsKey(code)) {
                result.put(code, country);
            }
        }
        return result;
    }

    /**
     * Resolves a three-letter code in priority order: the special table, then the fixed standard
     * table, then the Locale-derived map, returning null when none has it. Lookup ignores case:
     * "rks" is upper-cased to "RKS" and returns "XK" from the special table, while "deu" misses
     * the special table and returns "DE" from the standard one. A null argument throws
     * NullPointerException.
     */
    public final String alpha3ToAlpha2(String countryCode) {
        countryCode.getClass();
        countryCode = countryCode.toUpperCase(Locale.ROOT);
        countryCode.getClass();
        String special = specialAlpha3ToAlpha2.get(countryCode);
        if (special != null) {
            return special;
        }
        String standard = standardAlpha3ToAlpha2.get(countryCode);
        if (standard != null) {
            return standard;
        }
        // Reached only when both fixed tables miss, which is also when the lazy Locale map is
        // first built.
        String value = getIso3ToAlpha2().get(countryCode);
        return value;
    }

    /**
     * Converts an ISO 3166-1 alpha-2 country code to alpha-3 format.
     *
     * @param countryCode ISO 3166-1 alpha-2 country code (e.g., "US", "GB", "FR")
     * @return ISO 3166-1 alpha-3 country code (e.g., "USA", "GBR", "FRA"), or null if invalid
     */
    public final String alpha2ToAlpha3(String countryCode) {
        // Throws NullPointerException for null input. Other input is upper-cased, so "gb" and "GB"
        // behave alike.
        countryCode.getClass();
        countryCode = countryCode.toUpperCase(Locale.ROOT);
        countryCode.getClass();

        // Special codes are checked first so they don't depend on Locale data; "XK" returns "RKS"
        // here.
        String special = specialAlpha2ToAlpha3.get(countryCode);
        if (special != null) {
            return special;
        }

        try {
            // For a standard code Locale supplies the three-letter form, so "fr" becomes "FR" and
            // then "FRA".
            Locale locale = new Locale("", countryCode);
            String alpha3 = locale.getISO3Country();
            alpha3.getClass();
            // An empty string from Locale is treated as no answer and gives null. A region Locale
            // cannot map throws, is caught, and also gives null.
            if (alpha3.length() > 0) {
                return alpha3;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Lookup ignores case, so "gb" returns "44". Codes absent from callingCodes, including special
     * ones such as "AB", return null. A null argument throws NullPointerException.
     */
    public final String alpha2ToCallingCode(String countryCode) {
        countryCode.getClass();
        countryCode = countryCode.toUpperCase(Locale.ROOT);
        countryCode.getClass();
        String value = callingCodes.get(countryCode);
        return value;
    }

    /**
     * Exact-string lookup with no trimming or normalization, so "+44" and " 44" return null while
     * "44" finds a country. For a shared code, only the single country kept by
     * buildReverseCallingCodes is returned.
     */
    public final String callingCodeToAlpha2(String code) {
        code.getClass();
        String value = getReverseCallingCodes().get(code);
        return value;
    }

    /**
     * Turns a code into the lower-case alpha-2 name of a flag image, or returns null when none can
     * be derived. Input is trimmed first, and empty or blank input gives null; a null argument
     * throws NullPointerException.
     */
    public final String flagAssetCode(String countryCode) {
        Object valueOf = countryCode;
        valueOf.getClass();

        String trimmed = StringsKt.trim((String) valueOf).toString();
        if (trimmed.length() == 0) {
            valueOf = null;
        } else if (trimmed.length() == 3 && !StringsKt.contains(trimmed, '-')) {
            trimmed = alpha3ToAlpha2(trimmed);
            if (trimmed == null) {
                valueOf = null;
            } else {
                trimmed.getClass();
                trimmed = trimmed.toLowerCase(Locale.ROOT);
                trimmed.getClass();
                valueOf = trimmed;
            }
        } else {
            // Any other input, including a three-character string with a hyphen, is lower-cased as
            // given without checking that it is a real code, so "DE" gives "de".
            trimmed.getClass();
            trimmed = trimmed.toLowerCase(Locale.ROOT);
            trimmed.getClass();
            valueOf = trimmed;
        }

        return (String) valueOf;
    }

    /**
     * Returns the cached list, built once by buildAllCallingCodes, with the longest codes first.
     */
    public final List<String> getAllCallingCodes() {
        List<String> value = (List) allCallingCodesDelegate.getValue();
        return value;
    }

    /**
     * Builds one (alpha-2, name, calling code) triple for each callingCodes entry and sorts the
     * triples by name. Names come from getCountryName, so they follow the current SDK locale and
     * are recomputed on each call. The order therefore follows the name strings in that language
     * rather than the codes.
     */
    public final List<Triple> getAllCountriesWithCallingCodes() {
        Map<String, String> calling = callingCodes;
        Collection vl = new ArrayList(calling.size());

        Iterator<Map.Entry<String, String>> iter = calling.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String code = entry.getKey();
            String dialCode = entry.getValue();
            // Countries that share a calling code each get their own triple here, unlike in the
            // reverse map.
            Triple flag = new Triple(code, INSTANCE.getCountryName(code), dialCode);
            vl.add(flag);
        }

        Comparator<Triple> comparison = new Comparator<Triple>() {
            public final int compare(Triple a, Triple b) {
                // Compares the second element of each triple, which is the display name.
                int naturalOrder = Comparisons.compareValues((String) a.getSecond(), (String) b.getSecond());
                return naturalOrder;
            }
        };
        List<Triple> sorted = CollectionOperations.sortedWith(vl, comparison);
        return sorted;
    }

    /**
     * Resolves a display name through four steps and stops at the first that succeeds: a localized
     * string resource, the fixed English table, the JDK display name in the SDK locale, and
     * finally the input as given. For example, "gbd" becomes "GBD" and converts to "IO", which has
     * no resource, so the lookup then finds "British Overseas Territory" in specialCountryNames.
     */
    public final String getCountryName(String countryCode) {
        countryCode.getClass();
        // Kept so that the final fallback returns the caller's own spelling and case, for example
        // "zz" rather than "ZZ".
        String originalCode = countryCode;
        countryCode = countryCode.toUpperCase(Locale.ROOT);
        countryCode.getClass();

        String specialResult = getLocalizedSpecialCountryName(countryCode);
        if (specialResult != null) {
            return specialResult;
        }

        String special = specialCountryNames.get(countryCode);
        if (special != null) {
            return special;
        }

        String countryCodeStr = countryCode;
        // The length is read from the original string. A two-letter input is used without checking
        // that it exists. Any other length goes through alpha3ToAlpha2, so a four-letter string
        // yields null and is returned unchanged.
        String validAlpha2 = originalCode.length() == 2 ? countryCodeStr : alpha3ToAlpha2(countryCodeStr);
        if (validAlpha2 == null) {
            return originalCode;
        }

        // A Locale with an empty language and only a region lets getDisplayCountry name that
        // region in the SDK locale; "DE" gives "Germany" in English and "Alemania" in Spanish.
        Locale locale = new Locale("", (String) validAlpha2);
        DiditSdk sdkInstanceNode = DiditSdk.INSTANCE;

        String displayCountry = locale.getDisplayCountry(sdkInstanceNode.getSdkLocale$sdk_core_release());
        displayCountry.getClass();
        // Locale returns the code itself when it has no name for the region. That case, like an
        // empty name, falls through to returning the original input.
        if (displayCountry.length() > 0 && !displayCountry.equals(validAlpha2)) {
            // A comma-qualified display name for Taiwan is shortened to "Taiwan"
            if (((String) validAlpha2).equals("TW") && StringsKt.contains(displayCountry, ",", false)) {
                // Only TW is shortened; other names that contain commas are returned unchanged.
                return "Taiwan";
            }
            return displayCountry;
        }

        return originalCode;
    }

    /**
     * Builds the flag image address from the configured web URL; "DEU" gives that base URL
     * followed by /images/flags/de.png. When flagAssetCode finds no asset code, the method returns
     * null without reading ApiConfig.
     */
    public final String getFlagUrl(String countryCode) {
        countryCode.getClass();
        String assetCode = flagAssetCode(countryCode);
        if (assetCode != null) {
            String url = ApiConfig.INSTANCE.getWebUrl() + "/images/flags/" + assetCode + ".png";
            return url;
        }
        return null;
    }
}
