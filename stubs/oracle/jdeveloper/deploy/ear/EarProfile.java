// Stand-in for the host IDE's EarProfile: the profile of an EAR deployment.
package oracle.jdeveloper.deploy.ear;

import oracle.jdeveloper.deploy.dt.Profile;

public class EarProfile extends Profile
{
}
