// Stand-in for the host IDE's Profile: a deployment profile.
package oracle.jdeveloper.deploy.dt;

public class Profile
{
}
