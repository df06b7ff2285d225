/*
 * Holds a list of store-data command security containers as an ASN.1 type. The list is set through
 * the constructor or setPersoCommands and read back through getPackagedPersoCommands.
 */
package com.talnobex.asn1types.talnobex;

import com.velvefen.pcd.util.asn1.ASN1DefinedBy;
import com.velvefen.pcd.util.asn1.ASN1Definer;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Type;
import com.talnobex.asn1types.gp.securitycontainer.personalization.StoreDataCmdsSecurityContainer;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;

@ASN1Type
public class PersonalizationBundle extends ASN1Encodable
{

    /**
     * The annotation ties this field to Definer, which reports StoreDataCmdsSecurityContainer as
     * its type.
     */
    @ASN1DefinedBy(Definer.class)
    private List<StoreDataCmdsSecurityContainer> packagedPersoCommands = null;

    private class Definer implements ASN1Definer {
        @Override
        public Type getFieldType(Field field)
        {
            // Ignores the field argument and returns the same class whichever field is passed.
            return StoreDataCmdsSecurityContainer.class;
        }
    }

    private PersonalizationBundle() {
        // ASN1 constructor
    }

    /**
     * Keeps the given list reference as is, so later changes to that list show through the getter.
     */
    public PersonalizationBundle(List<StoreDataCmdsSecurityContainer> packagedPersoCommands) {
        this.packagedPersoCommands = packagedPersoCommands;
    }

    public List<StoreDataCmdsSecurityContainer> getPackagedPersoCommands() {
        return packagedPersoCommands;
    }

    public void setPersoCommands(List<StoreDataCmdsSecurityContainer> packagedPersoCommands) {
        this.packagedPersoCommands = packagedPersoCommands;
    }
}
