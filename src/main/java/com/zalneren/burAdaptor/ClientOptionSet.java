package com.zalneren.burAdaptor;

import java.util.ArrayList;

/**
 * Clients Option Set information.
 *
 */
public interface ClientOptionSet extends BURAdaptor{

    public String getOptionSetName();

    public void setOptionSetName(String optionSetName);

    public String getDescription();

    public void setDescription(String description);

    /**
     * This is a raw ArrayList, so its elements are unchecked at compile time.
     */
    public ArrayList getClientOptions();

    public void setClientOptions(ArrayList clientOptions);

}
