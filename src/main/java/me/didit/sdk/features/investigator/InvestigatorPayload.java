/*
 * Read-only view of an investigator payload: its customization, organization name and language.
 */
package me.didit.sdk.features.investigator;

import me.didit.sdk.models.session.WhiteLabelCustomizationRaw;

public interface InvestigatorPayload {
    WhiteLabelCustomizationRaw getCustomization();

    String getOrganizationName();

    String getLanguage();
}
