/*
 * Holds a business entity's details as exchanged in JSON: seven string fields plus a type of
 * EnterpriseTypeDto. Each field is mapped to its JSON key by a Moshi @Json name and starts null.
 * Access is only through plain getters and setters. equals, hashCode and toString all cover the
 * same eight fields in declaration order.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Objects;

public class EnterpriseDto implements Serializable {

    @Json(name = "businessCondition")
    private String businessCondition = null;

    @Json(name = "businessNumber")
    private String businessNumber = null;

    @Json(name = "businessType")
    private String businessType = null;

    @Json(name = "ceoName")
    private String ceoName = null;

    @Json(name = "kiccTid")
    private String kiccTid = null;

    @Json(name = "name")
    private String name = null;

    @Json(name = "type")
    private EnterpriseTypeDto type = null;

    @Json(name = "webSite")
    private String webSite = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class matching keeps a subclass instance unequal to this class, even with
        // identical fields.
        if (o == null || EnterpriseDto.class != o.getClass()) return false;
        EnterpriseDto that = (EnterpriseDto) o;
        return Objects.equals(businessCondition, that.businessCondition)
                && Objects.equals(businessNumber, that.businessNumber)
                && Objects.equals(businessType, that.businessType)
                && Objects.equals(ceoName, that.ceoName)
                && Objects.equals(kiccTid, that.kiccTid)
                && Objects.equals(name, that.name)
                && type == that.type
                && Objects.equals(webSite, that.webSite);
    }

    public String getBusinessCondition() {
        return businessCondition;
    }

    public String getBusinessNumber() {
        return businessNumber;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getCeoName() {
        return ceoName;
    }

    public String getKiccTid() {
        return kiccTid;
    }

    public String getName() {
        return name;
    }

    public EnterpriseTypeDto getType() {
        return type;
    }

    public String getWebSite() {
        return webSite;
    }

    @Override
    public int hashCode() {
        // Starts from businessCondition's hash, then for each later field multiplies the running
        // value by 31 and adds that field's hash, or 0 for null. With only name set to "A" (hash
        // 65), the name step gives 65, type gives 31*65 = 2015, and webSite gives 31*2015 = 62465.
        int result = businessCondition != null ? businessCondition.hashCode() : 0;
        result = 31 * result + (businessNumber != null ? businessNumber.hashCode() : 0);
        result = 31 * result + (businessType != null ? businessType.hashCode() : 0);
        result = 31 * result + (ceoName != null ? ceoName.hashCode() : 0);
        result = 31 * result + (kiccTid != null ? kiccTid.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (webSite != null ? webSite.hashCode() : 0);
        return result;
    }

    public void setBusinessCondition(String businessCondition) {
        this.businessCondition = businessCondition;
    }

    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCeoName(String ceoName) {
        this.ceoName = ceoName;
    }

    public void setKiccTid(String kiccTid) {
        this.kiccTid = kiccTid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(EnterpriseTypeDto type) {
        this.type = type;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    @Override
    public String toString() {
        // Every field except type is quoted, so a null string prints as 'null' inside the quotes.
        return "EnterpriseDto{" +
                "businessCondition='" + businessCondition + '\'' +
                ", businessNumber='" + businessNumber + '\'' +
                ", businessType='" + businessType + '\'' +
                ", ceoName='" + ceoName + '\'' +
                ", kiccTid='" + kiccTid + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", webSite='" + webSite + '\'' +
                '}';
    }
}
