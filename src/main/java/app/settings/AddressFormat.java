package app.settings;

/**
 * OLD builds the address from dong, ri and bunji. NEW uses the road address.
 */
public enum AddressFormat {//새주소, 구주소 선택
    OLD, NEW;
}
