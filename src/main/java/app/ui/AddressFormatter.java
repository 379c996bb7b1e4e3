/*
 * Builds display strings from an order address in the old or new form picked by AddressFormat; the
 * full form puts the gu/gun text before the formatted rest.
 */
package app.ui;

import app.settings.AddressFormat;

import net.fenvinex.android.network.lastmile.common.model.OrderAddressDto;

public class AddressFormatter {
    public static String formatFullAddress(OrderAddressDto orderAddressDto, AddressFormat addressFormat) {
        String text = orderAddressDto.getGuGun();
        String addressByFormat = formatAddressByFormat(orderAddressDto, addressFormat);
        // An empty formatted part yields just the gu/gun text, with no trailing space.
        return !addressByFormat.isEmpty() ? text + " " + addressByFormat : text;
    }

    public static String formatAddressByFormat(OrderAddressDto orderAddressDto, AddressFormat addressFormat) {
        String address = "";
        switch (addressFormat) {
            case OLD:
                // The old form joins the getEupMyunDong, getRi and getBunjiNo values with single
                // spaces, skipping each one that is null or empty.
                address = !StringUtils.isNullOrEmpty(orderAddressDto.getEupMyunDong()) ? address + orderAddressDto.getEupMyunDong() : address;
                address = !StringUtils.isNullOrEmpty(orderAddressDto.getRi()) ? address + " " + orderAddressDto.getRi() : address;
                address = !StringUtils.isNullOrEmpty(orderAddressDto.getBunjiNo()) ? address + " " + orderAddressDto.getBunjiNo() : address;
                break;
            case NEW:
                // City/do and gu/gun text is stripped because formatFullAddress prepends gu/gun
                // itself; road "A B C" with city "A" and gu/gun "B" becomes "  C" and trims to
                // "C".
                address = !StringUtils.isNullOrEmpty(orderAddressDto.getRoadAddress()) ? orderAddressDto.getRoadAddress().replace(orderAddressDto.getCityDo(), "").replace(orderAddressDto.getGuGun(), "").trim() : "";
                break;
            default:
                break;
        }
        return address;
    }

    public static String formatBaseAddress(OrderAddressDto orderAddressDto) {
        // A null dto or empty base address gives an empty string rather than null.
        if (orderAddressDto != null && !StringUtils.isNullOrEmpty(orderAddressDto.getBaseAddress())) {
            return orderAddressDto.getBaseAddress().replace(orderAddressDto.getCityDo(), "").trim();
        }
        return "";
    }
}
