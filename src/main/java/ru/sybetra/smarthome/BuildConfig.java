package ru.sybetra.smarthome;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "am.fnet.smarthome";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Fnet";
  public static final int VERSION_CODE = 372;
  public static final String VERSION_NAME = "3.0.72";
  public static final int DEFAULT_COLOR_SCHEME = 2;
  public static final String AGREEMENT = "https://provider.example/storage/files/privacy-policy.pdf";
  public static final String COUNTRY = "Armenia";
  public static final String[] LANG_EXCLUDE = new String[]{"kk","tr"};
  public static final String ACCOUNTS = "fnet.smartservices.accounts";
  public static final String METRICA_API_KEY = "YOUR_METRICA_API_KEY";
  public static final String CCTV_AGREEMENT = "https://files.example/files/smart_house_cloud_cctv_oferta.pdf";
  public static final boolean HAS_PHONE_AUTH = false;
  public static final String HOST = "app-links.example";
  public static final int ICON = R.mipmap.ic_launcher_fnet;
  public static final int ICON_ROUND = R.mipmap.ic_launcher_fnet_round;
  public static final boolean IS_SYBETRA = false;
  public static final int PROVIDER_LOGO = R.drawable.prov_fnet_logo;
}
