/*
 * Serializable region record whose identity is its id and name together, so regions can be
 * compared and hashed in collections.
 */
package com.calravio.worker.common.model;

import java.io.Serializable;

public class Region  implements Serializable{

    private static final long serialVersionUID = -7622686301061778693L;

    public String parentId;
    public String regionShortNameEn;
    public String regionId;
    public String regionName;

    /**
     * Matches only the same class with equal regionId and regionName, two nulls counting as equal;
     * parentId and regionShortNameEn are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Region region = (Region) o;

        if (regionId != null ? !regionId.equals(region.regionId) : region.regionId != null)
            return false;
        return !(regionName != null ? !regionName.equals(region.regionName) : region.regionName != null);

    }

    /**
     * Combines the same two fields as equals, null counting as 0, so equal regions always hash
     * alike.
     */
    @Override
    public int hashCode() {
        int result = regionId != null ? regionId.hashCode() : 0;
        result = 31 * result + (regionName != null ? regionName.hashCode() : 0);
        return result;
    }
}
