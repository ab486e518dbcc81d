package idle.farming.animal.high.resources;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}

        public static final int network_security_config = 2132017153; // @xml/network_security_config
    }
}
