/*
 * One teleport request, holding the sender and receiver ids, its type and an expiry value.
 */
package fox.mods.tpa.core;

import java.util.UUID;

public record TpaRequest(UUID sender, UUID receiver, TpaRequestType requestType, long expiryDate)
{
}
